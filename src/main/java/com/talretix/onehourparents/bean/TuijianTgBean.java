package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Recommended day-care classes (Gson bean of tuoGuanTuiJian).
 */
public class TuijianTgBean {

	public int code;
	public String msg;
	public List<DataBean> data;

	public static class DataBean {
		public String id;
		public String name;
		/** per month */
		public String price;
		public String nums;
		/** 0: no pre-sign-up discount */
		public int disCount;
		/** relative path on the image host */
		public String coverUrl;
	}
}
