package com.talretix.onehourparents.event;

/**
 * EventBus message asking other screens to refresh: code says which list (5 lessons, 7 classrooms).
 */
public class EventBusBean {

	private int code;
	private String message;

	public EventBusBean(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
