package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Classrooms near a place (Gson bean of fuJinKeTangLieBiao).
 */
public class KeTangLiBiaoBean {

	public String code;
	public String message;
	public List<KeTangListBean> list;

	public static class KeTangListBean {
		public String keTangId;
		public String keTangMingCheng;
		public String diZhi;
		public String touXiangUrl;
		public String jiaGe;
		public String rongNaRenShu;
		public String juLi;
		public String pingJiaFenShu;
		public String chengJiaoLiang;
		/** longitude and latitude as decimal strings */
		public String jingDu;
		public String weiDu;
	}
}
