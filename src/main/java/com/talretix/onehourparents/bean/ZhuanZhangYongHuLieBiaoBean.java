package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Users money can be transferred to: recent receivers and friends (Gson bean).
 */
public class ZhuanZhangYongHuLieBiaoBean {

	public String code;
	public String message;
	public List<ZuiJinZhuanZhangRenBean> zuiJinZhuanZhangRenList;
	public List<ZuiJinZhuanZhangRenBean> haoYouList;

	public static class ZuiJinZhuanZhangRenBean {
		public String yongHuId;
		public String xianShiMing;
		public String touXiangUrl;
		/** set by the client: first pinyin letter, or the recent-list header */
		public String sortLetters;
	}
}
