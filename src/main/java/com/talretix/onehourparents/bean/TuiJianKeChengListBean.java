/*
 * Gson fills the private fields by name, and only getters are exposed. Each course has an id, a
 * name, a cover path, a count, a price held as a double and a discount kept as a string.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Recommended face-to-face courses of the home page (Gson bean of shouYeTuiJianKeChengLieBiao).
 */
public class TuiJianKeChengListBean {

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
		private String id;
		private String name;
		/** relative path on the image host */
		private String coverUrl;
		private int nums;
		/**
		 * A double, so it stays 0.0 when the JSON leaves it out.
		 */
		private double price;
		private String disCount;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public int getNums() {
			return nums;
		}

		public double getPrice() {
			return price;
		}

		public String getDisCount() {
			return disCount;
		}
	}
}
