/*
 * Shows the teachers the logged-in parent follows, and opens a teacher's page when one is tapped.
 * onCreateView sets up the list, the click handler and an initially empty adapter that draws each
 * TeacherBean.teacherBean row. onResume asks jiaZhangGuanZhuLaoShiLieBiao for the list with the
 * user's id, and a successful reply replaces the adapter's rows and updates the empty hint. Both
 * steps share the adapter and hint fields, so the view has to exist before data can be shown.
 */
package com.talretix.onehourparents.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.CommonLvAdapter;
import com.talretix.onehourparents.adapter.CommonLvViewHolder;
import com.talretix.onehourparents.bean.TeacherBean;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.xutls.GsonUtils;

import java.util.ArrayList;

/**
 * 我的关注: 关注的老师 (jiaZhangGuanZhuLaoShiLieBiao), 点一位打开老师主页
 */
public class GuanZhuTeacherFragment extends BaseFragment {

	/**
	 * Hidden or shown after each successful reply, depending on whether the returned teacher list
	 * is empty.
	 */
	private TextView tv_guanzhu_kong;
	/**
	 * Kept as a field so the onResume reply can swap its rows without touching the ListView.
	 */
	private CommonLvAdapter<TeacherBean.teacherBean> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guanzhu, container, false);
		tv_guanzhu_kong = (TextView) view.findViewById(R.id.tv_guanzhu_kong);
		ListView lv_guanzhu = (ListView) view.findViewById(R.id.lv_guanzhu);
		adapter = new CommonLvAdapter<TeacherBean.teacherBean>(mContext, new ArrayList<TeacherBean.teacherBean>(), R.layout.item_guanzhu_teacher) {
			@Override
			public void convert(CommonLvViewHolder holder, TeacherBean.teacherBean teacher) {
				ImageLoader.getInstance().displayImage(teacher.touXiangUrl, (ImageView) holder.getView(R.id.img_touxiang),
						ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty));
				holder.setText(R.id.text_name, teacher.xianShiMing);
				holder.setText(R.id.text_teacher_age, teacher.jiaoLing);
				((RatingBar) holder.getView(R.id.item_rating)).setRating(TextUtils.isEmpty(teacher.pingJiaFenShu) ? 0f : Float.parseFloat(teacher.pingJiaFenShu));
				holder.setText(R.id.text_des, teacher.geRenQianMing);
				holder.setText(R.id.text_danjia, "￥" + teacher.shouKeZuiDiJiaGe + "/时");
			}
		};
		lv_guanzhu.setAdapter(adapter);
		lv_guanzhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The tapped row's yongHuId becomes the teacher id, passed under the extra key
				// laoshiID.
				startActivity(new Intent(mContext, TeacherZiLiaoActivity.class).putExtra("laoshiID", adapter.getItem(position).yongHuId));
			}
		});
		return view;
	}

	/** 每次回到本页都重新读取, 老师主页里可以取消关注 */
	@Override
	public void onResume() {
		super.onResume();
		RequestParams params = new RequestParams();
		// Sends the parent's own id; the server returns that parent's followed teachers.
		params.put("yongHuId", application.landUser.getYongHuId());
		NetUtils.doPost(mContext, CommLinUtils.URL + "jiaZhangGuanZhuLaoShiLieBiao", params, new HttpCallBack() {
			@Override
			public void onOk(String json) {
				TeacherBean bean = GsonUtils.json2Bean(json, TeacherBean.class);
				// Gives up when the view is gone, the JSON didn't parse, or the code isn't "1",
				// leaving the list unchanged.
				if (getView() == null || bean == null || !"1".equals(bean.code)) {
					return;
				}
				// The new list fully replaces the old rows, so teachers unfollowed elsewhere drop
				// out.
				adapter.setDatas(bean.list);
				tv_guanzhu_kong.setText("还没有关注的老师");
				tv_guanzhu_kong.setVisibility(bean.list.isEmpty() ? View.VISIBLE : View.GONE);
			}

			// Network errors are ignored without a message; the previous list stays on screen.
			@Override
			public void onFail(String json, Throwable error) {
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
		});
	}
}
