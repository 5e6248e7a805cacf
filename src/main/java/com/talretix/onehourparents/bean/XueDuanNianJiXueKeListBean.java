package com.talretix.onehourparents.bean;

import java.util.List;

/**
 * Dictionary of school stages with their grades, and of subjects (Gson bean of
 * xueDuanNianJiXueKeList). Entry 0 of each list is "不限"; id is the code the other answers use.
 */
public class XueDuanNianJiXueKeListBean {

	private String code;
	private String message;
	private List<XueDuanNianJiListEntity> xueDuanNianJiList;
	private List<XueKeListEntity> xueKeList;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<XueDuanNianJiListEntity> getXueDuanNianJiList() {
		return xueDuanNianJiList;
	}

	public List<XueKeListEntity> getXueKeList() {
		return xueKeList;
	}

	/** a school stage with its grades */
	public static class XueDuanNianJiListEntity {
		private String id;
		private String name;
		private List<NianJiListEntity> nianJiList;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public List<NianJiListEntity> getNianJiList() {
			return nianJiList;
		}
	}

	public static class NianJiListEntity {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	public static class XueKeListEntity {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
