package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * The parent's own data with the children (Gson bean of huoQuJiaZhangJiBenXinXi).
 */
public class MeAndChildren {

	public String code;
	public String message;
	public List<ZiLiaoBean> list;

	public static class ZiLiaoBean {
		public String xingMing;
		public String shouJiHaoMa;
		public String touXiangUrl;
		public String jiaTingDiZhi;
		public String changYongDiZhiJingDu;
		public String changYongDiZhiWeiDu;
		public List<haiziBean> haiZiList;
	}

	public static class haiziBean {
		public String haiZaiId;
		public String haiZiXingMing;
		/** "0" girl, "1" boy */
		public String xingBie;
		public String xueDuan;
		public String nianJi;
		public String touXiangUrl;
		/** "1": the default child */
		public String flag;
	}
}
