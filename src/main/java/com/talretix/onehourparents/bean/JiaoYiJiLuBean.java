package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Wallet transactions (Gson bean).
 */
public class JiaoYiJiLuBean {

	public String code;
	public String message;
	public List<JiaoYiItem> list;

	public static class JiaoYiItem {
		public String jiaoYiHao;
		public String jinQian;
		public String caoZuoLeiXingStr;
		/** "yyyy-MM-dd HH:mm:ss" */
		public String caoZuoRiQiStr;
		public String shuoMing;
		/** set by the client for the month headers */
		public String year_month;
	}
}
