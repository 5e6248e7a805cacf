/*
 * Gson fills an order detail whose data sits in list[0], with its lessons, voice notes and
 * pictures as nested lists. Every scalar is a String, so callers parse numbers, money and dates
 * themselves. Any key absent from the JSON leaves null, and that includes the nested lists.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Order detail (Gson bean); the order is list[0].
 */
public class DingDanBean {

	public String code;
	public String message;
	public List<DingDan> list;

	public static class DingDan {
		public String dingDanBianHao;
		public String dingDanZhuangTai;
		/** "1": order from an institution */
		public String dingDanLaiYuan;
		public String dingDanMiaoShu;
		public String chuangJianShiJian;
		public String xuQiuLeiXing;
		public String shouKeLeiXing;
		public String mianDaRaoBiaoZhi;
		public String pingJiaLaoShiZhuangTai;
		public String pingJiaKeTangZhuangTai;
		public String laoShiId;
		public String xianShiMing;
		public String touXiangUrl;
		public String dianHua;
		public String jiaoLing;
		public String pingJiaFenShu;
		public String shanChangXueDuan;
		public String shanChangNianji;
		public String shanChangXueKe;
		public String juLi;
		public String xueDuan;
		public String nianJi;
		public String xueKe;
		public String keCi;
		public String keShiShiChang;
		public String newZongKeShi;
		public String shangKeDiZhi;
		public String jingDu;
		public String weiDu;
		public String keChengDanJia;
		public String daiJinQuanZongFeiYong;
		public String shiJiFuKuanZongFeiYong;
		public String dingDanZongFeiYong;
		/**
		 * The field shares its name with the nested class, which Java allows because types and
		 * variables are kept apart; the field name must still match the JSON key for Gson to fill
		 * it.
		 */
		public List<shangKeShiJian> shangKeShiJian;
		public List<DingDanYuYin> dingDanYuYinList;
		public List<DingDanTuPian> dingDanTuPianList;
	}

	/** one lesson of the order */
	public static class shangKeShiJian {
		/** "yyyy-MM-dd HH:mm:ss" */
		public String qiShiShiJian;
		public String jieZhiShiJian;
		public String xingQiJi;
		public String shiJianChangDu;
		/** "0".."3" */
		public String shouKeLeiXing;
		public String shangKeBiaoZhi;
		public String suiJiMa;
		public String diZhi;
		public String keTangId;
		public String changDiMing;
		public String keTangDanJia;
		public String danCiShouKeDanJia;
		public String danCiZongFeiYong;
	}

	public static class DingDanYuYin {
		public String yuYinUrl;
	}

	public static class DingDanTuPian {
		public String tuPianUrl;
	}
}
