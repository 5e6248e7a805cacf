/*
 * Gson parses a classroom's review summary into list[0], which nests its comments, each comment's
 * replies and each reply's pictures. All values are strings, so scores such as "4.500" must be
 * parsed before comparing or rounding.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Reviews of a classroom (Gson bean); the summary is list[0].
 */
public class KeTangPingJiaBean {

	public String code;
	public String message;
	public List<KtPingJia> list;

	public static class KtPingJia {
		/** e.g. "4.500" */
		public String pingJiaFenShu;
		public String zongPingJiaShu;
		public String haoPingShu;
		public String zhongPingShu;
		public String chaPingShu;
		public String keTangXingJiMingCheng;
		public String miaoShuXiangFuPingJia;
		public String fuWuTaiDuPingJia;
		public String xiangYingSuDuPingJia;
		public List<KtPingLun> pingLunList;
	}

	public static class KtPingLun {
		public String pingJiaRenXingMing;
		/**
		 * The field name must keep this spelling, since Gson matches it to the JSON key.
		 */
		public String pingJiaRenTouXingUrl;
		public String chuangJianShiJian;
		public String neiRong;
		public List<KtHuiFuBean> keTangPingJiaHuiFuList;
	}

	public static class KtHuiFuBean {
		public String leiXing;
		public String neiRong;
		public List<KtHuiFuTupianBean> keTangPingJiaHuiFuTuPianList;
	}

	public static class KtHuiFuTupianBean {
		public String tuPianUrl;
	}
}
