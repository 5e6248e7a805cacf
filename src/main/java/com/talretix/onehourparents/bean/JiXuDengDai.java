package com.talretix.onehourparents.bean;

/**
 * Answer to "keep waiting" on a booking request.
 */
public class JiXuDengDai {

	public String code;
	public String message;
}
