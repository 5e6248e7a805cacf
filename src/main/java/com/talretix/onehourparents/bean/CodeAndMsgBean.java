package com.talretix.onehourparents.bean;

/**
 * Plain gateway answer: code and message only.
 */
public class CodeAndMsgBean {

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
