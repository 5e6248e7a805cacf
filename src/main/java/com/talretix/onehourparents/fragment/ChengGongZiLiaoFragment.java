/*
 * Builds the success-stories tab of a teacher's page. It hands a ChengGong_Ziliao page the teacher
 * id, service phone and online state held by the host activity.
 */
package com.talretix.onehourparents.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talretix.onehourparents.map.ChengGong_Ziliao;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;

/**
 * 老师主页 "成功案例" 页: 页面 map/ChengGong_Ziliao
 */
public class ChengGongZiLiaoFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast requires the host to be a TeacherZiLiaoActivity whose teacherZhuYe is already
		// set; otherwise this line throws.
		TeacherZiLiaoActivity activity = (TeacherZiLiaoActivity) getActivity();
		ChengGong_Ziliao page = new ChengGong_Ziliao(activity, activity.laoshiID, activity.teacherZhuYe.keFuDianHua,
				activity.teacherZhuYe.zaiXianZhuangTai);
		View view = page.getView();
		page.initData();
		return view;
	}
}
