package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Free seats of a classroom at a time (Gson bean).
 */
public class TimeBean {

	public String code;
	public String message;
	public List<ShengYu> list;

	public static class ShengYu {
		public String shengYuXueWei;
	}
}
