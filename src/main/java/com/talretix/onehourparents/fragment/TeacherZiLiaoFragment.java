/*
 * Fills the profile tab of the teacher page. It builds a Teacher_Ziliao page object and writes the
 * teacher's name, hours, subjects and score from the hosting TeacherZiLiaoActivity's teacherZhuYe.
 * It then asks the server for the rating summary and one review. The page object is kept in a
 * field so the later reply can write into its views. The host has to be TeacherZiLiaoActivity with
 * teacherZhuYe set before this view is created.
 */
package com.talretix.onehourparents.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.PingJiaBean;
import com.talretix.onehourparents.bean.TeacherZhuYeBean;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.map.Teacher_Ziliao;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 老师主页 "资料" 页: 页面 map/Teacher_Ziliao, 填入主页信息和最新一条家长评价
 */
public class TeacherZiLiaoFragment extends BaseFragment {

	/**
	 * Set in onCreateView and read by the getPingJia reply, which arrives after the view is
	 * returned.
	 */
	private Teacher_Ziliao page;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TeacherZiLiaoActivity activity = (TeacherZiLiaoActivity) getActivity();
		TeacherZhuYeBean.TeacherZhuYe teacher = activity.teacherZhuYe;
		page = new Teacher_Ziliao(activity, activity.laoshiID, activity.laoshiName, teacher.zaiXianZhuangTai);
		View view = page.getView();
		page.text_name.setText(teacher.xingMing);
		// A blank total shows as "0小时"; "12" shows as "12小时".
		page.text_xiaoshi.setText((TextUtils.isEmpty(teacher.leiJiShiChang) ? "0" : teacher.leiJiShiChang) + "小时");
		// NianJiXueKeUtil turns the stage, grade and subject codes into text, which is joined and
		// passed through FilterUtil.FilterStr before display.
		page.text_xueduan_nianji_kemu.setText(FilterUtil.FilterStr(NianJiXueKeUtil.xueDuan(teacher.shanChangXueDuan)
				+ NianJiXueKeUtil.nianJi(teacher.shanChangNianJi) + NianJiXueKeUtil.xueKe(teacher.shanChangXueKe)));
		page.text_pingjunfen.setText(teacher.pingJiaFenShu);
		getPingJia(activity.laoshiID);
		return view;
	}

	/** 评价概况和最新一条评价 */
	private void getPingJia(String laoshiID) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("laoShiId", laoshiID);
		// Page 1 with one item per page, so the reply carries the totals and at most one review.
		params.addBodyParameter("dangQianYeMa", "1");
		params.addBodyParameter("meiYeShuLiang", "1");
		application.doPost("http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeGengDuoPingJia", params,
				new DemoApplication.httpCallBack() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// A missing or empty list, or an unparseable reply, throws here. The
							// catch below swallows it and the rating views keep their layout
							// values.
							PingJiaBean.pingjiaZ pingjiaZ = GsonUtils.json2Bean(responseInfo.result, PingJiaBean.class).list.get(0);
							page.text_zongpingjiashu.setText("(" + pingjiaZ.zongPingJiaShu + ")");
							page.text_miaoshufen.setText("描述相符 " + pingjiaZ.miaoShuXiangFuPingJia);
							page.text_taidufen.setText("教学态度 " + pingjiaZ.jiaoXueTaiDuPingJia);
							page.text_sudufen.setText("响应速度 " + pingjiaZ.xiangYingSuDuPingJia);
							// The totals above are always written; the review block is filled only
							// when at least one review came back.
							if (pingjiaZ.pingLunList != null && !pingjiaZ.pingLunList.isEmpty()) {
								PingJiaBean.pingLun pingLun = pingjiaZ.pingLunList.get(0);
								page.text_jiazhang.setText(pingLun.pingJiaRenXingMing);
								page.text_des.setText(pingLun.neiRong);
								page.text_pingjia_time.setText(pingLun.chuangJianShiJian);
								ImageLoader.getInstance().displayImage(pingLun.pingJiaRenTouXiangUrl, page.img_jiazhang_touxiang,
										ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Failures are ignored, so the rating views keep their layout text.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
}
