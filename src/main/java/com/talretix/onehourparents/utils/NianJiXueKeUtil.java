/*
 * Converts school-stage, grade and subject ids to names and back by scanning the dictionary held
 * by the application object, fetched afresh on every call. Stages and their nested grade lists
 * come from one list, subjects from another; each lookup walks its list in order and returns the
 * first match. Id-to-name misses give an empty string and name-to-id misses give BU_XIAN. A
 * missing application or dictionary behaves as an empty list, so lookups then fall back instead of
 * failing.
 */
package com.talretix.onehourparents.utils;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean.NianJiListEntity;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean.XueDuanNianJiListEntity;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean.XueKeListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学段、年级、学科: 编号与名称互转, 依据 DemoApplication 中的年级学科字典 (每个列表第 0 项为"不限")
 */
public class NianJiXueKeUtil {

	/**
	 * Result of the name-to-id lookups when no entry matches, e.g. an unknown name gives "0".
	 */
	private static final String BU_XIAN = "0";

	/**
	 * Null when the application instance is not available yet; both list getters check for that.
	 */
	private static XueDuanNianJiXueKeListBean bean() {
		DemoApplication application = DemoApplication.getInstance();
		return application == null ? null : application.getXueDuanNianJiXueKeListBean();
	}

	/** 学段列表 (含"不限") */
	public static List<XueDuanNianJiListEntity> buXianXueDuanNianJiList() {
		XueDuanNianJiXueKeListBean bean = bean();
		// A fresh empty list lets the lookups' for-each loops run without a null check and simply
		// find nothing.
		if (bean == null || bean.getXueDuanNianJiList() == null) {
			return new ArrayList<XueDuanNianJiListEntity>();
		}
		return bean.getXueDuanNianJiList();
	}

	/** 学科列表 (含"不限") */
	public static List<XueKeListEntity> buXianXueKeList() {
		XueDuanNianJiXueKeListBean bean = bean();
		if (bean == null || bean.getXueKeList() == null) {
			return new ArrayList<XueKeListEntity>();
		}
		return bean.getXueKeList();
	}

	/** 学段编号 -> 名称 */
	public static String xueDuan(String id) {
		for (XueDuanNianJiListEntity e : buXianXueDuanNianJiList()) {
			// Comparing from the entry side skips entries without an id, and a null argument
			// matches nothing.
			if (e.getId() != null && e.getId().equals(id)) {
				return e.getName();
			}
		}
		return "";
	}

	/** 年级编号 -> 名称 */
	public static String nianJi(String id) {
		// Grade ids are searched across the grade lists of every stage, so the first stage holding
		// the id wins; stages without a grade list are skipped.
		for (XueDuanNianJiListEntity e : buXianXueDuanNianJiList()) {
			if (e.getNianJiList() == null) {
				continue;
			}
			for (NianJiListEntity n : e.getNianJiList()) {
				if (n.getId() != null && n.getId().equals(id)) {
					return n.getName();
				}
			}
		}
		return "";
	}

	/** 学科编号 -> 名称 */
	public static String xueKe(String id) {
		for (XueKeListEntity e : buXianXueKeList()) {
			if (e.getId() != null && e.getId().equals(id)) {
				return e.getName();
			}
		}
		return "";
	}

	/** 学段名称 -> 编号, 未找到为"0"(不限) */
	public static String xueDuanToInt(String name) {
		for (XueDuanNianJiListEntity e : buXianXueDuanNianJiList()) {
			if (e.getName() != null && e.getName().equals(name)) {
				return e.getId();
			}
		}
		return BU_XIAN;
	}

	/** 年级名称 -> 编号, 未找到为"0"(不限) */
	public static String nianJiToInt(String name) {
		// Like nianJi, grade names are searched across every stage, and the first stage holding
		// the name decides the id.
		for (XueDuanNianJiListEntity e : buXianXueDuanNianJiList()) {
			if (e.getNianJiList() == null) {
				continue;
			}
			for (NianJiListEntity n : e.getNianJiList()) {
				if (n.getName() != null && n.getName().equals(name)) {
					return n.getId();
				}
			}
		}
		return BU_XIAN;
	}

	/** 学科名称 -> 编号, 未找到为"0"(不限) */
	public static String xueKeToInt(String name) {
		for (XueKeListEntity e : buXianXueKeList()) {
			if (e.getName() != null && e.getName().equals(name)) {
				return e.getId();
			}
		}
		return BU_XIAN;
	}
}
