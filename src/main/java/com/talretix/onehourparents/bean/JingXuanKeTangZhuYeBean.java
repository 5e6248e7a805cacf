/*
 * Gson parses a featured classroom home page into this read-only tree: top-level counts and a
 * follow flag, plus four lists for the classroom, its vouchers, its teachers and its courses.
 * Fields are private and Gson sets them by reflection, so JSON keys must match the field names
 * exactly. Number-typed fields take Java's default 0 when a key is missing, which matters wherever
 * 0 is itself a meaningful value.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Featured classroom home page (Gson bean): the classroom, its vouchers, teachers and courses.
 */
public class JingXuanKeTangZhuYeBean {

	private String code;
	private String message;
	/** 0 not followed, 1 followed */
	private int guanZhuBiaoZhi;
	/**
	 * Kept as a string; show it as given or parse it before any arithmetic.
	 */
	private String xiangCeCount;
	private String zongPingJiaShu;
	private List<JingXuanKeTangZhuYeEntity> jingXuanKeTangZhuYe;
	private List<DaiJinQuanListEntity> daiJinQuanList;
	private List<KeTangMingShiEntity> keTangMingShi;
	private List<WdKeChengListEntity> wdKeChengList;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns 0 when the key is missing, which reads the same as not followed.
	 */
	public int getGuanZhuBiaoZhi() {
		return guanZhuBiaoZhi;
	}

	public String getXiangCeCount() {
		return xiangCeCount;
	}

	public String getZongPingJiaShu() {
		return zongPingJiaShu;
	}

	public List<JingXuanKeTangZhuYeEntity> getJingXuanKeTangZhuYe() {
		return jingXuanKeTangZhuYe;
	}

	public List<DaiJinQuanListEntity> getDaiJinQuanList() {
		return daiJinQuanList;
	}

	public List<KeTangMingShiEntity> getKeTangMingShi() {
		return keTangMingShi;
	}

	public List<WdKeChengListEntity> getWdKeChengList() {
		return wdKeChengList;
	}

	/**
	 * The classroom itself. Unlike the string coordinates of other beans, jingDu and weiDu are
	 * doubles here, and a missing key gives 0.0 rather than null, so an absent coordinate can't be
	 * told apart from a zero one.
	 */
	public static class JingXuanKeTangZhuYeEntity {
		private String keTangId;
		/** id of the classroom in the weidian backend */
		private String wdJiaoXueDianId;
		private String changDiMing;
		private String changDiWeiZhi;
		private String beiJingTuUrl;
		/**
		 * Score as a float; a missing key gives 0.
		 */
		private float pingJiaFenShu;
		private String juLi;
		private String dianHua;
		private double jingDu;
		private double weiDu;
		private String wdKeTangJianJie;
		/** 2: verified */
		private int shenFenZhengRenZhengZhuangTai;
		private int yingYeZhiZhaoRenZhengZhuangTai;

		public String getKeTangId() {
			return keTangId;
		}

		public String getWdJiaoXueDianId() {
			return wdJiaoXueDianId;
		}

		public String getChangDiMing() {
			return changDiMing;
		}

		public String getChangDiWeiZhi() {
			return changDiWeiZhi;
		}

		public String getBeiJingTuUrl() {
			return beiJingTuUrl;
		}

		public float getPingJiaFenShu() {
			return pingJiaFenShu;
		}

		public String getJuLi() {
			return juLi;
		}

		public String getDianHua() {
			return dianHua;
		}

		public double getJingDu() {
			return jingDu;
		}

		public double getWeiDu() {
			return weiDu;
		}

		public String getWdKeTangJianJie() {
			return wdKeTangJianJie;
		}

		public int getShenFenZhengRenZhengZhuangTai() {
			return shenFenZhengRenZhengZhuangTai;
		}

		public int getYingYeZhiZhaoRenZhengZhuangTai() {
			return yingYeZhiZhaoRenZhengZhuangTai;
		}
	}

	/**
	 * One voucher offered by the classroom. Its flags are ints in which 0 carries meaning, so a
	 * voucher with all these keys missing looks general, unclaimed, unused, not yet valid and sold
	 * out at once.
	 */
	public static class DaiJinQuanListEntity {
		private String daiJinQuanId;
		/** 0 general voucher, else needs mianTiaoJian */
		private int leiXing;
		/**
		 * Money as doubles; when leiXing is not 0 the voucher also depends on mianTiaoJian.
		 */
		private double mianZhi;
		private double mianTiaoJian;
		private int lingQuRenShu;
		/** 1 claimed */
		private int lingQuBiaoZhi;
		/** 0 unused */
		private int shiYongZhuangTai;
		/** 0 not yet valid */
		private int shengXiaoBiaoZhi;
		/** 0 none left */
		private int shuLiangBiaoZhi;
		private String qiShiShiJian;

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

		public int getLingQuRenShu() {
			return lingQuRenShu;
		}

		/**
		 * Only the claim count and the claimed flag have setters, so they are the only values the
		 * client can change after parsing, which lets a shown voucher be updated in place.
		 */
		public void setLingQuRenShu(int lingQuRenShu) {
			this.lingQuRenShu = lingQuRenShu;
		}

		public int getLingQuBiaoZhi() {
			return lingQuBiaoZhi;
		}

		public void setLingQuBiaoZhi(int lingQuBiaoZhi) {
			this.lingQuBiaoZhi = lingQuBiaoZhi;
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

		public String getQiShiShiJian() {
			return qiShiShiJian;
		}
	}

	/**
	 * A teacher of the classroom; either name field may be missing, and its getter then returns
	 * null.
	 */
	public static class KeTangMingShiEntity {
		private String laoShiId;
		private String zhenShiXingMing;
		private String niCheng;
		private String shanChangXueDuan;
		private String shanChangXueKe;
		private float pingJiaFenShu;
		private String shouKeZuiDiJiaGe;
		private String xingXiangZhaoUrl;

		public String getLaoShiId() {
			return laoShiId;
		}

		public String getZhenShiXingMing() {
			return zhenShiXingMing;
		}

		public String getNiCheng() {
			return niCheng;
		}

		public String getShanChangXueDuan() {
			return shanChangXueDuan;
		}

		public String getShanChangXueKe() {
			return shanChangXueKe;
		}

		public float getPingJiaFenShu() {
			return pingJiaFenShu;
		}

		public String getShouKeZuiDiJiaGe() {
			return shouKeZuiDiJiaGe;
		}

		public String getXingXiangZhaoUrl() {
			return xingXiangZhaoUrl;
		}
	}

	/** a face-to-face course of the weidian backend, as the home page's recommended courses list it */
	public static class WdKeChengListEntity extends TuiJianKeChengListBean.ListEntity {
	}
}
