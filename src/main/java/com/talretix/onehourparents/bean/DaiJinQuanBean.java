package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * The parent's vouchers (Gson bean).
 */
public class DaiJinQuanBean {

	public String code;
	public String message;
	public List<DaiJinBean> list;

	public static class DaiJinBean {
		public String daiJinQuanId;
		public String biaoTi;
		/** 1: threshold voucher ("满...减"), else plain */
		public int leiXing;
		/** money strings like "100.00" */
		public String mianZhi;
		public String mianTiaoJian;
		public String xianZhiTiaoJian;
		/** dates "yyyy-MM-dd HH:mm:ss" */
		public String qiShiShiJian;
		public String jieZhiShiJian;
		public String shiYongZhuangTai;
		public String guoQiBiaoZhi;
		public String weiDaoShiYongQiBiaoZhi;
	}
}
