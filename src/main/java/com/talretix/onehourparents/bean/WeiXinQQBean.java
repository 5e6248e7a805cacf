package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * WeChat and QQ binding state of the account (Gson bean); the state is list[0].
 */
public class WeiXinQQBean {

	public String code;
	public String message;
	public List<WQ> list;

	public static class WQ {
		/** "0" not bound */
		public String weiXingBangDing;
		public String qqBangDing;
	}
}
