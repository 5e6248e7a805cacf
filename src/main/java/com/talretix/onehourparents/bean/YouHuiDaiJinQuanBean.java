/*
 * Gson fills the private fields by name, and only getters are exposed. Each entry is one voucher
 * with its id, its face value as a double and the venue name.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Classroom vouchers near the parent, for the home page marquee (Gson bean).
 */
public class YouHuiDaiJinQuanBean {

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
		private String keTangDaiJinQuanId;
		private double mianZhi;
		private String changDiMing;
		/**
		 * An int, so a missing key reads as 0 claims.
		 */
		private int lingQuRenShu;

		public String getKeTangDaiJinQuanId() {
			return keTangDaiJinQuanId;
		}

		public double getMianZhi() {
			return mianZhi;
		}

		public String getChangDiMing() {
			return changDiMing;
		}

		public int getLingQuRenShu() {
			return lingQuRenShu;
		}
	}
}
