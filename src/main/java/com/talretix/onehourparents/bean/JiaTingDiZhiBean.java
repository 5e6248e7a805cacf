package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * The parent's home addresses (Gson bean).
 */
public class JiaTingDiZhiBean {

	public String code;
	public String message;
	public List<LocationBean> list;

	public static class LocationBean {
		public String diZhiId;
		public String diZhi;
		/** longitude and latitude as decimal strings */
		public String jingDu;
		public String weiDu;
		/** selection state kept by the client */
		public boolean isCheck;
	}
}
