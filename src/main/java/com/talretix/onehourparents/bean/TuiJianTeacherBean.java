/*
 * Gson parses one TuiJianBean per teacher, with profile, teaching range, lowest price, deals and
 * distance all kept as the strings sent. Any numeric use needs parsing and a null check.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Recommended (or ignored) teachers (Gson bean).
 */
public class TuiJianTeacherBean {

	public String code;
	public String message;
	public List<TuiJianBean> list;

	public static class TuiJianBean {
		public String yongHuId;
		public String xianShiMing;
		public String touXiangUrl;
		public String geRenQianMing;
		public String laoShiLeiXing;
		public String pingJiaFenShu;
		public String shanChangXueDuan;
		public String shanChangNianji;
		public String shanChangXueKe;
		public String shouKeZuiDiJiaGe;
		public String chengJiaoLiang;
		public String juLi;
		public String yiJiaJiaoRenZhengZhuangTai;
	}
}
