package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * A teacher's subjects with their prices per teaching place (Gson bean).
 */
public class LaoShiShouKeJiaGeBean {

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
		private int xueDuan;
		private int nianJi;
		private int xueKe;
		/** null when the teacher set no price for that place (the getters then throw) */
		private Double laoShiShangMenJiaGe;
		private Double xueShengShangMenJiaGe;
		private Double xieShangDiDianJiaGe;

		public int getXueDuan() {
			return xueDuan;
		}

		public int getNianJi() {
			return nianJi;
		}

		public int getXueKe() {
			return xueKe;
		}

		public double getLaoShiShangMenJiaGe() {
			return laoShiShangMenJiaGe;
		}

		public double getXueShengShangMenJiaGe() {
			return xueShengShangMenJiaGe;
		}

		public double getXieShangDiDianJiaGe() {
			return xieShangDiDianJiaGe;
		}
	}
}
