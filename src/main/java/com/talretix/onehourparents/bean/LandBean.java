package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Login answer (list[0] is the user); also used for plain code/message answers.
 */
public class LandBean {

	public String code;
	public String message;
	public List<Land> list;

	public static class Land {
		public String yongHuId;
		public String yongHuBianHao;
		public String dianHua;
		public String dianZiYouXiang;
		public String jiFen;
		public String niCheng;
		public String zhenShiXingMin;
		public String touXiangUrl;
	}
}
