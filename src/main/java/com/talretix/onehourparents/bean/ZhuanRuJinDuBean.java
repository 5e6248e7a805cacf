/*
 * Gson fills the private fields by name, and only getters are exposed. The bean holds the amount,
 * student, school, institution phone, the processing state and a time for each step.
 */
package com.talretix.onehourparents.bean;

/**
 * Progress of a transfer to the institution's account (list[0] of huoQuShenQingErpZhuanChuJingDu).
 */
public class ZhuanRuJinDuBean {

	/** numeric string */
	private String jinE;
	private String studentName;
	private String schoolName;
	private String jiGouDianHua;
	/** 0/1 processing, 2 done, 3 failed */
	private int chuLiZhuangTai;
	private String shenQingShiJian;
	private String chuLiZhongShiJian;
	private String wanChengShiJian;

	public String getJinE() {
		return jinE;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getJiGouDianHua() {
		return jiGouDianHua;
	}

	/**
	 * A missing key reads as 0, which counts as processing.
	 */
	public int getChuLiZhuangTai() {
		return chuLiZhuangTai;
	}

	public String getShenQingShiJian() {
		return shenQingShiJian;
	}

	public String getChuLiZhongShiJian() {
		return chuLiZhongShiJian;
	}

	public String getWanChengShiJian() {
		return wanChengShiJian;
	}
}
