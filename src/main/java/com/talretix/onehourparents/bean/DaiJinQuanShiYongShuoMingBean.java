/*
 * Holds voucher usage notes parsed by Gson; each list entry carries one text, neiRong.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Voucher usage notes (Gson bean).
 */
public class DaiJinQuanShiYongShuoMingBean {

	public String code;
	public String message;
	public List<ShuoMing> list;

	public static class ShuoMing {
		public String neiRong;
	}
}
