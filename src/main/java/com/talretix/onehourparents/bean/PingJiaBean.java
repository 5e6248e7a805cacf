/*
 * Holds a teacher's or a classroom's reviews as Gson parses them. The top object carries a status
 * code, a message and a list whose first entry is the score summary. That summary nests the
 * individual comments, and each comment nests its replies and their pictures. The @SerializedName
 * alternates let one class read both answers: Gson accepts either the value name or the alternate
 * when parsing, and writes only the value name.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reviews of a teacher (Gson bean); the summary is list[0]. A classroom's reviews, which name
 * some fields otherwise, read into it too.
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
		@SerializedName(value = "ZhongPingShu", alternate = "zhongPingShu")
		public String ZhongPingShu;
		public String chaPingShu;
		@SerializedName(value = "dengJiMingCheng", alternate = "keTangXingJiMingCheng")
		public String dengJiMingCheng;
		public String miaoShuXiangFuPingJia;
		@SerializedName(value = "jiaoXueTaiDuPingJia", alternate = "fuWuTaiDuPingJia")
		public String jiaoXueTaiDuPingJia;
		public String xiangYingSuDuPingJia;
		public List<pingLun> pingLunList;
	}

	public static class pingLun {
		public String pingJiaRenXingMing;
		/**
		 * Both this spelling and the alternate one without the second "a" fill this field.
		 */
		@SerializedName(value = "pingJiaRenTouXiangUrl", alternate = "pingJiaRenTouXingUrl")
		public String pingJiaRenTouXiangUrl;
		public String chuangJianShiJian;
		public String neiRong;
		public String xueDuan;
		public String nianJi;
		public String xueKe;
		public String shouKeLeiXing;
		public String zongKeShi;
		@SerializedName(value = "laoShiPingJiaHuiFuList", alternate = "keTangPingJiaHuiFuList")
		public List<laoShiPingJiaHuiFu> laoShiPingJiaHuiFuList;
	}

	public static class laoShiPingJiaHuiFu {
		@SerializedName(value = "huiFuLeiXing", alternate = "leiXing")
		public String huiFuLeiXing;
		public String neiRong;
		@SerializedName(value = "laoShiPingJiaHuiFuTuPianList", alternate = "keTangPingJiaHuiFuTuPianList")
		public List<HuiFuTiPian> laoShiPingJiaHuiFuTuPianList;
	}

	public static class HuiFuTiPian {
		public String tuPianUrl;
	}
}
