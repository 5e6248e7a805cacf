package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * A group ("附近" or "地区") of the institution list popup with its choices.
 */
public class PopJxPopQuYuBean {

	private String name;
	public boolean isChecked;
	private List<PopJxPopQuYuchildBean> popJxPopQuYuchildBeanList;

	public PopJxPopQuYuBean(String name, boolean isChecked, List<PopJxPopQuYuchildBean> popJxPopQuYuchildBeanList) {
		this.name = name;
		this.isChecked = isChecked;
		this.popJxPopQuYuchildBeanList = popJxPopQuYuchildBeanList;
	}

	public String getName() {
		return name;
	}

	public List<PopJxPopQuYuchildBean> getPopJxPopQuYuchildBeanList() {
		return popJxPopQuYuchildBeanList;
	}
}
