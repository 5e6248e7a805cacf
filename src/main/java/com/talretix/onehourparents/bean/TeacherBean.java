/*
 * Gson parses a search page into one teacherBean per teacher, plus a count list whose first entry
 * carries the total of teachers online. Every value is kept as the string sent.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Teacher search result (Gson bean): a page of teachers and the online count.
 */
public class TeacherBean {

	public String code;
	public String message;
	public List<teacherBean> list;
	public List<Count> count;

	/**
	 * The answer wraps this in a list, so the total is read from its first element.
	 */
	public static class Count {
		public String zaiXianJiaoShiZongShu;
	}

	public static class teacherBean {
		public String yongHuId;
		public String xianShiMing;
		public String touXiangUrl;
		public String geRenQianMing;
		public String jiaoLing;
		public String pingJiaFenShu;
		public String shanChangXueDuan;
		public String shanChangNianji;
		public String shanChangXueKe;
		public String newLeiJiShiChang;
		public String juLi;
		public String shouKeZuiDiJiaGe;
		public String zaiXianZhuangTai;
		public String yiJiaJiaoRenZhengZhuangTai;
	}
}
