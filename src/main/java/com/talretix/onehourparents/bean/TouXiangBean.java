package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Answer to an avatar upload; list[0].touXiang is the new image address.
 */
public class TouXiangBean {

	public String code;
	public String message;
	public List<TouXiang> list;

	public static class TouXiang {
		public String touXiang;
	}
}
