package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * The parent's next lesson (Gson bean of huoQuJiaZhangKeCiNear).
 */
public class TuijianKeciEntity {

	private int code;
	private String message;
	/** "0" not in kindergarten, "1" in, "2" left */
	private String status;
	/** above 0: the class has news */
	private int i;
	private List<ListEntity> list;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public int getI() {
		return i;
	}

	public List<ListEntity> getList() {
		return list;
	}

	public static class ListEntity {
		/** 0 one-to-one, 1 group, 2 class, 3 shadow course, 4 day care */
		private int yeWuLeiXingV2;
		private String qiShiShiJian;
		private String jieZhiShiJian;
		private String zhenShiXingMing;
		private String jiGouMingCheng;
		private String erpBanJiId;
		private String oid;

		public int getYeWuLeiXingV2() {
			return yeWuLeiXingV2;
		}

		public String getQiShiShiJian() {
			return qiShiShiJian;
		}

		public String getJieZhiShiJian() {
			return jieZhiShiJian;
		}

		public String getZhenShiXingMing() {
			return zhenShiXingMing;
		}

		public String getJiGouMingCheng() {
			return jiGouMingCheng;
		}

		public String getErpBanJiId() {
			return erpBanJiId;
		}

		public String getOid() {
			return oid;
		}
	}
}
