/*
 * Gson parses a classroom home page into list[0], whose album and review lists nest replies and
 * their pictures in the same way as the review bean. Every value is a String and an absent key
 * leaves null, so flags such as guanZhuBiaoZhi need a null-safe check like "1".equals(...).
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Classroom home page (Gson bean); the classroom is list[0].
 */
public class KeTangZhuYeBean {

	public String code;
	public String message;
	public List<KtZhuYeBean> list;

	public static class KtZhuYeBean {
		/** "1" followed */
		public String guanZhuBiaoZhi;
		public String changDiMing;
		public String touXiangUrl;
		public String beiJingTuUrl;
		public String pingJiaFenShu;
		public String jiaGe;
		public String jiaoShiShuLiang;
		public String mianJi;
		public String xueWeiShu;
		public String kaiShiYingYeShiJian;
		public String jieShuYingYeShiJian;
		public String keTangDiZhi;
		public String dianHua;
		public String keTangGuanLiYuanId;
		/**
		 * Averages arrive as strings; parse them before using them as numbers.
		 */
		public String averagepingJiaFenShu;
		public String averagefuWuTaiDuPingJia;
		public String averagexiangYingSuDuPingJia;
		public String averagemiaoShuXiangFuPingJia;
		public List<keTangXiangCeBean> keTangXiangCeList;
		public List<pingLunBean> pingLunList;
	}

	public static class keTangXiangCeBean {
		public String tuPianUrl;
	}

	public static class pingLunBean {
		public String pingJiaRenXingMing;
		/**
		 * The spelling matches the JSON key, and renaming the field would leave it null after
		 * parsing.
		 */
		public String pingJiaRenTouXingUrl;
		public String chuangJianShiJian;
		public String keTangMing;
		public String zongKeShiShu;
		public String neiRong;
		public List<keTangPingJiaHuiFuBean> keTangPingJiaHuiFuList;
	}

	public static class keTangPingJiaHuiFuBean {
		public String leiXing;
		public String neiRong;
		public List<keTangPingJiaHuiFuTuPianBean> keTangPingJiaHuiFuTuPianList;
	}

	public static class keTangPingJiaHuiFuTuPianBean {
		public String tuPianUrl;
	}
}
