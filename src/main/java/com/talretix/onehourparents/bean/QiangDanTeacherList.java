/*
 * Gson parses the answer into a status code, a message and one QiangDanTeacher per bidding
 * teacher. Every field stays the raw string from the JSON, so score, distance and total fee must
 * be parsed before any arithmetic.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Teachers who bid for a booking request (Gson bean).
 */
public class QiangDanTeacherList {

	public String code;
	public String message;
	public List<QiangDanTeacher> list;

	public static class QiangDanTeacher {
		public String yongHuId;
		public String xianShiMing;
		public String touXiangUrl;
		/** "0" or "1" */
		public String xingBie;
		public String jiaoLing;
		public String pingJiaFenShu;
		public String shanChangXueDuan;
		public String shanChangNianJi;
		public String shanChangXueKe;
		public String newLeiJiShiChang;
		public String juLi;
		public String zongFeiYong;
		public String yiJiaJiaoRenZhengZhuangTai;
	}
}
