package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Friends to recommend someone to (Gson bean of xuanZeLianXiRenLieBiao).
 */
public class XuanZeLianXiRenLieBiaoBean {

	public String code;
	public String message;
	public List<LianXiRenBean> list;

	public static class LianXiRenBean {
		public String haoYouYongHuId;
		public String xianShiMing;
		public String touXiangUrl;
		/** set by the client: first pinyin letter of xianShiMing */
		public String sortLetters;
		/** set by the client: the friend is selected */
		public boolean isOk;
	}
}
