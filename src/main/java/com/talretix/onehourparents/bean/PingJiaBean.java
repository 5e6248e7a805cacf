package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Reviews of a teacher (Gson bean); the summary is list[0].
 */
public class PingJiaBean {

	public String code;
	public String message;
	public List<pingjiaZ> list;

	public static class pingjiaZ {
		/** e.g. "4.500" */
		public String pingJiaFenShu;
		public String zongPingJiaShu;
		public String haoPingShu;
		public String ZhongPingShu;
		public String chaPingShu;
		public String dengJiMingCheng;
		public String miaoShuXiangFuPingJia;
		public String jiaoXueTaiDuPingJia;
		public String xiangYingSuDuPingJia;
		public List<pingLun> pingLunList;
	}

	public static class pingLun {
		public String pingJiaRenXingMing;
		public String pingJiaRenTouXiangUrl;
		public String chuangJianShiJian;
		public String neiRong;
		public String xueDuan;
		public String nianJi;
		public String xueKe;
		public String shouKeLeiXing;
		public String zongKeShi;
		public List<laoShiPingJiaHuiFu> laoShiPingJiaHuiFuList;
	}

	public static class laoShiPingJiaHuiFu {
		public String huiFuLeiXing;
		public String neiRong;
		public List<HuiFuTiPian> laoShiPingJiaHuiFuTuPianList;
	}

	public static class HuiFuTiPian {
		public String tuPianUrl;
	}
}
