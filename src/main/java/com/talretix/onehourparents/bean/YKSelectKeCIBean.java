package com.talretix.onehourparents.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Lessons of a shadow course to choose from (Gson bean); the chosen CuListBean list is passed
 * on as a Serializable extra.
 */
public class YKSelectKeCIBean {

	/** 0 is success */
	public int code;
	public String msg;
	public DataBean data;

	public static class DataBean {
		public List<CuListBean> cuList;
		/** the class's course, classroom, teacher and price per 课时 (an hour), handed on to the order */
		public String courseName;
		public String orgName;
		public String laoShiId;
		public String keTangId;
		public String shangKeDiZhi;
		public int xueDuan;
		public int xueKe;
		public String banJiUuid;
		public double keChengDanJia;

		public static class CuListBean implements Serializable {

			private static final long serialVersionUID = 1L;

			public String id;
			public String name;
			/** shown times */
			public String startTime;
			public String endTime;
			/** "yyyy-MM-dd HH:mm:ss", sent with the order */
			public String startTime2;
			public String endTime2;
		}
	}
}
