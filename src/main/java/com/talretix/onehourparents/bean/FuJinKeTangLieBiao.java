package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Classrooms near a place (Gson bean): list is the page, count the classrooms used before.
 */
public class FuJinKeTangLieBiao {

	public String code;
	public String message;
	public List<FuJinKeTangLieBiaoBean> list;
	/** history: classrooms the parent booked before */
	public List<FuJinKeTangLieBiaoBean> count;

	public static class FuJinKeTangLieBiaoBean {
		public String keTangId;
		public String keTangMingCheng;
		public String diZhi;
		public String juLi;
		/** "1": the classroom is full */
		public String keTangShiFouMan;
	}
}
