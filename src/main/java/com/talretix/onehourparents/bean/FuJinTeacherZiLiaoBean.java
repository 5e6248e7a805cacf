package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Card data of a nearby teacher (Gson bean); the teacher is list[0].
 */
public class FuJinTeacherZiLiaoBean {

	public String code;
	public String message;
	public List<TeacherZiLiaoBean> list;

	public static class TeacherZiLiaoBean {
		public String xianShiMing;
		public String touXiangUrl;
		public String pingJiaFenShu;
		public String jiaoLing;
		public String shanChangXueDuan;
		public String shanChangNianji;
		public String shanChangXueKe;
		public String geRenQianMing;
		public String juLi;
		public String shouKeZuiDiJiaGe;
	}
}
