/*
 * Gson fills the private fields by name, and only getters are exposed. Each item is a classroom
 * card with its score, deal count and distance kept as strings, and an int voucher flag.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Recommended classrooms of the home page (Gson bean of keTangTuiJianLieBiao).
 */
public class TuiJianKeTangListBean {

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
		private String keTangId;
		private String keTangMingCheng;
		private String touXiangUrl;
		private String chengJiaoLiang;
		private String pingJiaFenShu;
		private String juLi;
		/** comma separated features */
		private String keTangJiaoXueTeSe;
		/** 1: has vouchers, opens the featured page */
		private int daiJinQuanBiaoZhi;

		public String getKeTangId() {
			return keTangId;
		}

		public String getKeTangMingCheng() {
			return keTangMingCheng;
		}

		public String getTouXiangUrl() {
			return touXiangUrl;
		}

		public String getChengJiaoLiang() {
			return chengJiaoLiang;
		}

		public String getPingJiaFenShu() {
			return pingJiaFenShu;
		}

		public String getJuLi() {
			return juLi;
		}

		public String getKeTangJiaoXueTeSe() {
			return keTangJiaoXueTeSe;
		}

		/**
		 * An int, so a missing key reads as 0. That is not the value 1 that marks vouchers, so the
		 * featured page is not chosen.
		 */
		public int getDaiJinQuanBiaoZhi() {
			return daiJinQuanBiaoZhi;
		}
	}
}
