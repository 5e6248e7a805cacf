package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Cities to choose from; the chosen ListBean is posted on EventBus.
 */
public class SelectCityBean {

	public String code;
	public String message;
	public List<ListBean> list;

	public static class ListBean {
		public String cityId;
		public String cityName;
	}
}
