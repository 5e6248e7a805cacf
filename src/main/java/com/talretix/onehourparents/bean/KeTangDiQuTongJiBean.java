/*
 * Gson parses a per-district count of teaching points. Each ListEntity pairs an int area id and
 * its name with the count, and all three are read-only through getters.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Number of teaching points per district (Gson bean of keTangDiQuTongJiLieBiao).
 */
public class KeTangDiQuTongJiBean {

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
		private int areaId;
		private String areaName;
		/**
		 * A missing key reads as 0 points.
		 */
		private int jiaoXueDianShu;

		public int getAreaId() {
			return areaId;
		}

		public String getAreaName() {
			return areaName;
		}

		public int getJiaoXueDianShu() {
			return jiaoXueDianShu;
		}
	}
}
