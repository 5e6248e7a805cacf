/*
 * Gson fills the private fields by matching JSON key names, and only getters are exposed, so a
 * parsed like entry is read-only; a key missing from the JSON leaves its getter returning null.
 */
package com.talretix.onehourparents.bean;

/**
 * One user who liked a class note (item of keTangBiJiDianZanLieBiao).
 */
public class DianZanPersonBean {

	private String zanYongHuId;
	private String touXiangUrl;
	private String zhenShiXingMing;
	private String niCheng;
	private String dianZanShiJian;

	public String getZanYongHuId() {
		return zanYongHuId;
	}

	public String getTouXiangUrl() {
		return touXiangUrl;
	}

	public String getZhenShiXingMing() {
		return zhenShiXingMing;
	}

	public String getNiCheng() {
		return niCheng;
	}

	public String getDianZanShiJian() {
		return dianZanShiJian;
	}
}
