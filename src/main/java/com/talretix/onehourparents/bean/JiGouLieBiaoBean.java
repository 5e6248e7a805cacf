package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Institutions the parent can choose from (Gson bean); a chosen JiGouBean is posted on EventBus.
 */
public class JiGouLieBiaoBean {

	public String code;
	public String message;
	/** "0": hide the shared-class market button */
	public String shiFouZhanShiPingKeShiChangAnNiu;
	public List<JiGouBean> list;

	public static class JiGouBean {
		public String jiGouId;
		public String erpJiGouId;
		public String touXiangUrl;
		public String dianHua;
		public String mingCheng;

		public JiGouBean(String jiGouId, String erpJiGouId, String touXiangUrl, String dianHua, String mingCheng) {
			this.jiGouId = jiGouId;
			this.erpJiGouId = erpJiGouId;
			this.touXiangUrl = touXiangUrl;
			this.dianHua = dianHua;
			this.mingCheng = mingCheng;
		}
	}
}
