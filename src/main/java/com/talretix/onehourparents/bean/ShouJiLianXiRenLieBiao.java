package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Which phone numbers belong to users, in the order they were sent (Gson bean).
 */
public class ShouJiLianXiRenLieBiao {

	public String code;
	public String message;
	public List<PhoneContactBean> list;
}
