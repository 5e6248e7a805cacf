/*
 * Gson parses one classroom voucher's detail into ListEntity, the first element of list, and every
 * field is private and read through getters. Besides its ids, classroom and amounts, the entity
 * gives validity either as a month count or as start and end dates.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Detail of a classroom voucher (Gson bean); the voucher is list[0].
 */
public class KeTangDaiJinQuanXiangQingBean {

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
		private String yongHuDaiJinQuanId;
		private String daiJinQuanBianMa;
		private String keTangId;
		private String changDiMing;
		private String xingXiangZhaoUrl;
		/** 0 general voucher */
		private int leiXing;
		/**
		 * Money values as doubles; mianTiaoJian only matters when leiXing is not 0.
		 */
		private double mianZhi;
		private double mianTiaoJian;
		/**
		 * These ints default to 0 when their keys are absent, so a missing flag can't be told
		 * apart from a real 0.
		 */
		private int lingQuRenShu;
		private int lingQuBiaoZhi;
		private int shiYongZhuangTai;
		private int shengXiaoBiaoZhi;
		private int shuLiangBiaoZhi;
		/** months of validity from the claim; 0 means use the dates */
		private int youXiaoYueShu;
		/**
		 * These dates apply when youXiaoYueShu is 0, and a missing month count also gives 0, so
		 * the dates are used in that case too.
		 */
		private String qiShiShiJian;
		private String jieZhiShiJian;
		private String shiYongGuiZe;

		public String getKeTangDaiJinQuanId() {
			return keTangDaiJinQuanId;
		}

		public String getYongHuDaiJinQuanId() {
			return yongHuDaiJinQuanId;
		}

		public String getDaiJinQuanBianMa() {
			return daiJinQuanBianMa;
		}

		public String getKeTangId() {
			return keTangId;
		}

		public String getChangDiMing() {
			return changDiMing;
		}

		public String getXingXiangZhaoUrl() {
			return xingXiangZhaoUrl;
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

		public int getLingQuRenShu() {
			return lingQuRenShu;
		}

		public int getLingQuBiaoZhi() {
			return lingQuBiaoZhi;
		}

		public int getShiYongZhuangTai() {
			return shiYongZhuangTai;
		}

		public int getShengXiaoBiaoZhi() {
			return shengXiaoBiaoZhi;
		}

		public int getShuLiangBiaoZhi() {
			return shuLiangBiaoZhi;
		}

		public int getYouXiaoYueShu() {
			return youXiaoYueShu;
		}

		public String getQiShiShiJian() {
			return qiShiShiJian;
		}

		public String getJieZhiShiJian() {
			return jieZhiShiJian;
		}

		public String getShiYongGuiZe() {
			return shiYongGuiZe;
		}
	}
}
