package com.talretix.onehourparents.bean;

import java.io.Serializable;

/**
 * A recommendation sent as a chat name card (the whole answer of baHaoYouTuiJianGeiPengYou).
 */
public class NameCardBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
	public String message;
	/** opened by the receiver through tuiJianXiaoXiYongHuXiangQing */
	public String tuiJianId;
	/** the user recommended */
	public String yongHuId;
	public String xianShiMing;
	public String touXiangUrl;
}
