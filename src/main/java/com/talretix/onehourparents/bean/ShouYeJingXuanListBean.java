/*
 * Gson fills the private fields directly by name, so the class exposes only getters. Each
 * classroom item also carries its voucher list and a client-only open flag, which the list toggles
 * to unfold those vouchers. The open flag is not in the JSON, so every fresh parse starts it at
 * false.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Classrooms of the institution tab (Gson bean of jiaZhangShouYeKeTangLieBiao).
 */
public class ShouYeJingXuanListBean {

	private String code;
	private String message;
	private List<ListBean> list;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ListBean> getList() {
		return list;
	}

	/**
	 * One classroom card; juLi, pingJiaFenShu and chengJiaoLiang stay strings exactly as sent.
	 */
	public static class ListBean {
		private String keTangId;
		private String keTangMingCheng;
		private String touXiangUrl;
		private String chengJiaoLiang;
		private String pingJiaFenShu;
		private String juLi;
		/** comma separated features */
		private String keTangJiaoXueTeSe;
		/** the classroom's vouchers, shown when the item is open */
		private List<DaiJinQuan> daiJinQuanList;
		/** set by the client: vouchers unfolded */
		private boolean open;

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

		public List<DaiJinQuan> getDaiJinQuanList() {
			return daiJinQuanList;
		}

		public boolean isOpen() {
			return open;
		}

		public void setOpen(boolean open) {
			this.open = open;
		}
	}

	/**
	 * One voucher of a classroom. If the JSON omits leiXing, it stays 0 and reads as a general
	 * voucher.
	 */
	public static class DaiJinQuan {
		private String daiJinQuanId;
		/** 0 general voucher */
		private int leiXing;
		private double mianZhi;
		private double mianTiaoJian;

		public String getDaiJinQuanId() {
			return daiJinQuanId;
		}

		public int getLeiXing() {
			return leiXing;
		}

		public double getMianZhi() {
			return mianZhi;
		}

		public double getMianTiaoJian() {
			return mianTiaoJian;
		}
	}
}
