/*
 * Gson fills the private fields by name, and only getters are exposed. Each entry pairs a bank's
 * name with the address of its icon image.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Banks with their icons (Gson bean of huoQuYinHanMingTuBiaoList).
 */
public class YingHangIconBean {

	private String code;
	private String message;
	private List<ListEntity> list;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ListEntity> getList() {
		return list;
	}

	public static class ListEntity {
		private String bankName;
		private String imgUrl;

		public String getBankName() {
			return bankName;
		}

		public String getImgUrl() {
			return imgUrl;
		}
	}
}
