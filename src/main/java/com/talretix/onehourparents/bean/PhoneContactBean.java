package com.talretix.onehourparents.bean;

/**
 * A phone contact, with what the gateway knows about its number (shouJiLianXiRenLieBiao).
 */
public class PhoneContactBean {

	public String DisPlayName;
	public String Phone;
	/** "0"/"1": can be added, "2": already a friend */
	public String biaoZhi;
	public String touXiangUrl;
	public String yongHuId;

	public PhoneContactBean() {
	}

	public PhoneContactBean(String disPlayName, String phone) {
		DisPlayName = disPlayName;
		Phone = phone;
	}

	public String getDisPlayName() {
		return DisPlayName;
	}
}
