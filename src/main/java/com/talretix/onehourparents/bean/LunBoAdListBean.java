package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Home page banner ads (Gson bean).
 */
public class LunBoAdListBean {

	public String code;
	public String message;
	public List<ListBean> list;

	public static class ListBean {
		public String lunBoGuangGaoId;
		public String biaoTi;
		public String tuPianUrl;
		/** page opened on a tap, may be empty */
		public String url;
	}
}
