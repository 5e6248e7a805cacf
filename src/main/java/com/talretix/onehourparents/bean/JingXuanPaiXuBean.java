package com.talretix.onehourparents.bean;

/**
 * One sort option of the institution list popup.
 */
public class JingXuanPaiXuBean {

	private String name;
	/** value sent as paiXu */
	private int type;
	public boolean isChecked;

	public JingXuanPaiXuBean(String name, int type, boolean isChecked) {
		this.name = name;
		this.type = type;
		this.isChecked = isChecked;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
