package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Children to choose from for an order (Gson bean).
 */
public class DefaultChildBean {

	public String code;
	public String message;
	public List<HaiZiList> haiZiList;

	public static class HaiZiList {
		public String haiZiId;
		public String haiZiXingMing;
		/** 0 girl, 1 boy */
		public Integer xingBie;
		public Integer xueDuan;
		public Integer nianJi;
		public String touXiangUrl;
	}
}
