package com.talretix.onehourparents.bean;

/**
 * One distance or district choice of the institution list popup.
 */
public class PopJxPopQuYuchildBean {

	private String name;
	/** metres, 0 for no limit */
	private int juLi;
	/** 0 for all districts */
	private int areaId;
	public boolean isChecked;

	public PopJxPopQuYuchildBean(String name, int juLi, boolean isChecked) {
		this.name = name;
		this.juLi = juLi;
		this.isChecked = isChecked;
	}

	public PopJxPopQuYuchildBean(String name, boolean isChecked, int areaId) {
		this.name = name;
		this.isChecked = isChecked;
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public int getJuLi() {
		return juLi;
	}

	public int getAreaId() {
		return areaId;
	}
}
