/*
 * Gson parses it into a code, a message and addresses, each with its longitude and latitude kept
 * as strings.
 */
package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * A teacher's usual teaching addresses (Gson bean).
 */
public class TeacherLocationBean {

	public String code;
	public String message;
	public List<TeacherLcaBean> list;

	public static class TeacherLcaBean {
		public String changYongDiZhi;
		public String changYongDiZhiJingDu;
		public String changYongDiZhiWeiDu;
	}
}
