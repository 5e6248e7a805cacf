package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * A teacher's courses (Gson bean); the teacher's data is list[0].
 */
public class KeChengBean {

	public String code;
	public String message;
	public List<KeChengZ> list;

	public static class KeChengZ {
		/** comma separated features */
		public String shouKeTeDian;
		public String shouKeDiZhi;
		public String shouKeDiZhiJingDu;
		public String shouKeDiZhiWeiDu;
		/** prices when the teacher comes, the student comes, or at an agreed place */
		public List<KeChengJiaGe> laoShiShangMenList;
		public List<KeChengJiaGe> xueShengShangMenList;
		public List<KeChengJiaGe> xieShangDiZhiList;
		/** areas the teacher teaches in (quYu set) */
		public List<KeChengJiaGe> shouKeQuYuList;
	}

	/** one row of a course group */
	public static class KeChengJiaGe {
		public String xueDuan;
		public String nianJi;
		public String xueKe;
		public String jiaGe;
		public String quYu;
	}
}
