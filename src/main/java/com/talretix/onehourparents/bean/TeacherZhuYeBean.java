/*
 * Gson fills one TeacherZhuYe with the teacher's profile, teaching range, price, counters and
 * flags, all as strings. An empty or missing list leaves no teacher to read at list[0].
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * A teacher's home page (Gson bean); the teacher is list[0].
 */
public class TeacherZhuYeBean {

	public String code;
	public String message;
	public List<TeacherZhuYe> list;

	public static class TeacherZhuYe {
		public String xingMing;
		public String touXiangUrl;
		public String beiJingTu;
		public String dianHua;
		public String keFuDianHua;
		public String geRenQianMing;
		public String dengJiMingCheng;
		public String jiaoLing;
		public String pingJiaFenShu;
		public String shanChangXueDuan;
		public String shanChangNianJi;
		public String shanChangXueKe;
		public String shouKeZuiDiJiaGe;
		/** counters as numeric strings */
		public String liuLanLiang;
		public String leiJiShiChang;
		public String keTangBiJiShu;
		public String zaiXianZhuangTai;
		public String guanZhuBiaoZhi;
		public String qiangDanBiaoZhi;
		public String mianDaRaoShiJianBiaoZhi;
		public String yunXuXiaDan;
	}
}
