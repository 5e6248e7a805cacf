/*
 * Builds the course tab of the teacher page from a KeCheng_Ziliao page object. The object is given
 * the teacher id, service phone and online state held by the hosting TeacherZiLiaoActivity. The
 * host has to be that activity with teacherZhuYe already set, because the cast and field reads are
 * unchecked.
 */
package com.talretix.onehourparents.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talretix.onehourparents.map.KeCheng_Ziliao;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;

/**
 * 老师主页 "课程" 页: 页面 map/KeCheng_Ziliao
 */
public class KeChengZiLiaoFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TeacherZiLiaoActivity activity = (TeacherZiLiaoActivity) getActivity();
		KeCheng_Ziliao page = new KeCheng_Ziliao(activity, activity.laoshiID, activity.teacherZhuYe.keFuDianHua,
				activity.teacherZhuYe.zaiXianZhuangTai);
		View view = page.getView();
		// initData runs once per view creation, after the view has been taken from the page
		// object.
		page.initData();
		return view;
	}
}
