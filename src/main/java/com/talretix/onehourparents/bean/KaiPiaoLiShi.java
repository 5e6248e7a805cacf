/*
 * Gson bean for the invoice history answer: the gateway's code and message, then one LiShiZ per
 * entry.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Invoice history (Gson bean).
 */
public class KaiPiaoLiShi {

	public String code;
	public String message;
	public List<LiShiZ> list;

	public static class LiShiZ {
		public String faPiaoTaiTou;
		public String shiJian;
		public String jingE;
	}
}
