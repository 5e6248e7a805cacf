package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Start-up advertisement list (Gson bean).
 */
public class AddBean {

	public String code;
	public String message;
	public List<ListBean> list;

	public static class ListBean {
		public String qiDongGuangGaoId;
		public String biaoTi;
		public String tuPianUrl;
		public String url;
		/** seconds the ad stays on screen */
		public int xuanTingShiJian;
	}
}
