package com.talretix.onehourparents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Lessons of an order (Gson bean of jiaZhangChaKanKeCiLieBiao); the list is passed on as a
 * Serializable extra.
 */
public class TimeTableList {

	public String code;
	public String message;
	public List<TimeTableBean> list;

	public static class TimeTableBean implements Serializable {

		private static final long serialVersionUID = 1L;

		public String keCiId;
		/** "0".."9" */
		public String keCiZhuangTai;
		public String shangKeBiaoZhi;
		/** "yyyy-MM-dd HH:mm:ss" */
		public String qiShiShiJian;
		public String xingQiJi;
		public String shiJianChangDu;
		public String shenQingTiaoKeYuanYin;
		public String qingJiaShiYou;
		public String kuangKeYuanYin;
	}
}
