package com.talretix.onehourparents.bean;

/**
 * Detail of a friend or a recommended user (flat Gson bean of haoYouXiangQing and
 * tuiJianXiaoXiYongHuXiangQing).
 */
public class HaoYouXiangQingBean {

	public String code;
	public String message;
	public String yongHuId;
	public String touXiangUrl;
	public String xianShiMing;
	public String zhenShiXingMing;
	public String niCheng;
	public String dianHua;
	public String changYongDiZhi;
	/** "1": the user is a teacher with a home page */
	public String laoShiZhuYeFangWenBiaoZhi;
	/** "1": the user runs a classroom, see keTangId */
	public String keTangZhuYeFangWenBiaoZhi;
	public String keTangId;
	public String haoYouBiaoZhi;
	/** "1": the recommendation expired */
	public String guoQiZhuangTai;
}
