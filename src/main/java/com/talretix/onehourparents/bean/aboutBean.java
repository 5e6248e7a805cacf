package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * "About us" text (Gson bean).
 */
public class aboutBean {

	public String code;
	public String message;
	public List<About> list;

	public static class About {
		public String neiRong;
	}
}
