package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * The parent's children (Gson bean of haiZiLieBiao).
 */
public class ChildrenBean {

	public String code;
	public String message;
	public List<HaiZiBean> list;

	public static class HaiZiBean {
		public String haiZiId;
		public String xingMing;
		/** "0" or "1", see StringLinUtils.XingBie */
		public String xingBie;
		public String xueDuan;
		public String nianJi;
		public String touXiangUrl;
	}
}
