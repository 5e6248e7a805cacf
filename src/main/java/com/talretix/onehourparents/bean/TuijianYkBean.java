package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Recommended shadow courses (Gson bean of yingKeTuiJian): one large card and a grid.
 */
public class TuijianYkBean {

	/** 0 is success */
	public int code;
	public String msg;
	public DataBean data;

	public static class DataBean {
		public List<ListBean> list;
		public List<ListSmartBean> listSmart;

		public static class ListBean {
			public String classId;
			public String name;
			public String price;
			public String parent_nums;
			public String coverUrl;
		}

		public static class ListSmartBean {
			public String classId;
			public String name;
			public String price;
			public String parent_nums;
			public String coverUrl;
		}
	}
}
