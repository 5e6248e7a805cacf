/*
 * Gson parses one lesson's detail into ListEntity, the first element of list, so check that the
 * list is non-null and non-empty before reading it. Every value is read through getters.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Detail of one lesson (Gson bean of huoQuJiaZhangKeCiXiangQing); the lesson is list[0].
 */
public class KeCiDetailBean {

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

	/**
	 * Private fields with getters only, so values stay fixed once Gson has set them.
	 */
	public static class ListEntity {
		private String keCiId;
		private String dingDanId;
		private String dingDanBianHao;
		private String laoShiId;
		/** 0: the order came from an institution, no status shown */
		private int dingDanLaiYuan;
		private String shangKeBiaoZhi;
		/** 0..9, see TimeTableList */
		private int keCiZhuangTai;
		private String touXiangUrl;
		private String zhenShiXingMing;
		private String dianHua;
		/**
		 * Stage, grade and subject are int codes; a missing key gives 0 rather than null.
		 */
		private int xueDuan;
		private int nianJi;
		private int xueKe;
		private String nianYueRi;
		private int xingQiJi;
		private String shiJian;
		private String shiJianChangDu;
		private String diDian;
		/**
		 * Coordinates are doubles, with latitude declared first; the order doesn't matter to Gson,
		 * which matches fields by name.
		 */
		private double weiDu;
		private double jingDu;

		public String getKeCiId() {
			return keCiId;
		}

		public String getDingDanId() {
			return dingDanId;
		}

		public String getDingDanBianHao() {
			return dingDanBianHao;
		}

		public String getLaoShiId() {
			return laoShiId;
		}

		public int getDingDanLaiYuan() {
			return dingDanLaiYuan;
		}

		public String getShangKeBiaoZhi() {
			return shangKeBiaoZhi;
		}

		public int getKeCiZhuangTai() {
			return keCiZhuangTai;
		}

		public String getTouXiangUrl() {
			return touXiangUrl;
		}

		public String getZhenShiXingMing() {
			return zhenShiXingMing;
		}

		public String getDianHua() {
			return dianHua;
		}

		public int getXueDuan() {
			return xueDuan;
		}

		public int getNianJi() {
			return nianJi;
		}

		public int getXueKe() {
			return xueKe;
		}

		public String getNianYueRi() {
			return nianYueRi;
		}

		public int getXingQiJi() {
			return xingQiJi;
		}

		public String getShiJian() {
			return shiJian;
		}

		public String getShiJianChangDu() {
			return shiJianChangDu;
		}

		public String getDiDian() {
			return diDian;
		}

		public double getWeiDu() {
			return weiDu;
		}

		public double getJingDu() {
			return jingDu;
		}
	}
}
