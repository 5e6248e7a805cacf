package com.talretix.onehourparents.bean;

import java.io.Serializable;

/**
 * A teacher on the map (element of the marker groups of fuJinLaoShiLieBiao). Travels inside
 * CenterMarker, which is passed as a Serializable extra.
 */
public class DiTuTeacherBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String yongHuId;
	public String xianShiMing;
	public String touXiangUrl;
	public String geRenQianMing;
	/** decimal string, e.g. "5.0"; "11.0" means more than ten years */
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
	/** longitude and latitude as decimal strings */
	public String changYongDiZhiJingDu;
	public String changYongDiZhiWeiDu;
}
