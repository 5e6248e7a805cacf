package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Teachers who tutored the parent's children (Gson bean).
 */
public class FuDaoWoDeLaoShiBean {

	public String code;
	public String message;
	public List<WoDeLaoShi> list;

	public static class WoDeLaoShi {
		public String laoShiId;
		public String xianShiMing;
		public String touXiangUrl;
		public String leiJiKeShi;
		/** set by the client: first pinyin letter of xianShiMing */
		public String sortLetters;
	}
}
