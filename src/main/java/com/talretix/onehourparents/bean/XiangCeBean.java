package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * A teacher's photo album (Gson bean).
 */
public class XiangCeBean {

	public String code;
	public String message;
	public List<XiangCe> list;

	public static class XiangCe {
		public String laoShiTuPianUrl;
	}
}
