package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Districts of a city (Gson bean of tongGuoCityIDHuoQuQu).
 */
public class QuBean {

	public String code;
	public String message;
	public List<QuZ> list;

	public static class QuZ {
		public String area;
		public String areaID;
	}
}
