/*
 * Base of the order tabs. Each subclass passes the comma-separated state codes it shows. On every
 * resume the fragment posts those codes with the signed-in user id to jiaZhangDingDanLieBiao and
 * refills the list from the answer. Tapping a row opens the order detail with the order's id,
 * state and review flags. When no one is signed in, only a login prompt is shown.
 */
package com.talretix.onehourparents.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.CommonLvAdapter;
import com.talretix.onehourparents.adapter.CommonLvViewHolder;
import com.talretix.onehourparents.bean.YuYueTeacherListBean;
import com.talretix.onehourparents.bean.YuYueTeacherListBean.YuYueTeacherBean;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.xutls.GsonUtils;

import java.util.ArrayList;

/**
 * 订单的一页: 家长处于本页状态的订单 (jiaZhangDingDanLieBiao), 点一条打开订单详情。
 */
public abstract class DingDanLieBiaoFragment extends BaseFragment {

	/** 订单状态码 1..12 的名称, 与订单详情 (DdXiangQingActivity) 相同 */
	private static final String[] ZHUANGTAI = { "", "待支付", "已关闭", "投诉处理维护中", "已支付", "已支付", "已支付", "订单完成", "投诉已处理完成",
			"响应过期", "已取消", "已过期", "取消需求" };

	/** 本页的订单状态, 逗号分隔; 空为全部 */
	private final String zhuangTai;
	private TextView tv_dingdan_kong;
	private CommonLvAdapter<YuYueTeacherBean> adapter;

	/**
	 * Only subclasses choose the filter: DaiShouKeFragment passes "4,5,6" and DaiZhiFuFragment
	 * passes "1".
	 */
	protected DingDanLieBiaoFragment(String zhuangTai) {
		this.zhuangTai = zhuangTai;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dingdan_liebiao, container, false);
		tv_dingdan_kong = (TextView) view.findViewById(R.id.tv_dingdan_kong);
		ListView lv_dingdan = (ListView) view.findViewById(R.id.lv_dingdan);
		// The adapter starts empty and onResume refills it in place, so the list view keeps one
		// adapter.
		adapter = new CommonLvAdapter<YuYueTeacherBean>(mContext, new ArrayList<YuYueTeacherBean>(), R.layout.item_dingdan_liebiao) {
			@Override
			public void convert(CommonLvViewHolder holder, YuYueTeacherBean bean) {
				holder.setText(R.id.tv_dingdan_bianhao, "订单号: " + bean.dingDanBianHao);
				// The state string indexes ZHUANGTAI directly, so "7" shows 订单完成. A non-numeric
				// state throws NumberFormatException, and a code outside 0..12 throws
				// ArrayIndexOutOfBoundsException.
				holder.setText(R.id.tv_dingdan_zhuangtai, ZHUANGTAI[Integer.parseInt(bean.dingDanZhuangTai)]);
				holder.setText(R.id.tv_dingdan_kemu, NianJiXueKeUtil.xueDuan(bean.xueDuan) + " " + NianJiXueKeUtil.nianJi(bean.nianJi) + " "
						+ NianJiXueKeUtil.xueKe(bean.xueKe));
				holder.setText(R.id.tv_dingdan_dizhi, bean.shangKeDiZhi);
				holder.setText(R.id.tv_dingdan_shijian, "下单时间: " + bean.chuangJianShiJian);
			}
		};
		lv_dingdan.setAdapter(adapter);
		lv_dingdan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				YuYueTeacherBean bean = adapter.getItem(position);
				Intent intent = new Intent(mContext, DdXiangQingActivity.class);
				intent.putExtra("dingDanId", bean.dingDanId);
				intent.putExtra("dingDanZhuangTai_Int", bean.dingDanZhuangTai);
				intent.putExtra("pingJiaLaoShiZhuangTai", bean.pingJiaLaoShiZhuangTai);
				intent.putExtra("pingJiaKeTangZhuangTai", bean.pingJiaKeTangZhuangTai);
				intent.putExtra("dingDanZhuangTai", bean.dingDanZhuangTai);
				startActivity(intent);
			}
		});
		return view;
	}

	/** 每次回到本页都重新读取, 订单详情里的操作会改变状态 */
	@Override
	public void onResume() {
		super.onResume();
		// Without a signed-in user the request is skipped, and the list keeps whatever rows it
		// last held.
		if (!application.isLan) {
			tv_dingdan_kong.setText("登录后查看订单");
			tv_dingdan_kong.setVisibility(View.VISIBLE);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);
		params.put("zhuangTai", zhuangTai);
		NetUtils.doPost(mContext, CommLinUtils.URL + "jiaZhangDingDanLieBiao", params, new HttpCallBack() {
			@Override
			public void onOk(String json) {
				YuYueTeacherListBean bean = GsonUtils.json2Bean(json, YuYueTeacherListBean.class);
				// The answer can arrive after the view is destroyed, and a null getView() stops it
				// from touching those widgets. Unparseable JSON or any code other than "1" leaves
				// the list as it was.
				if (getView() == null || bean == null || !"1".equals(bean.code)) {
					return;
				}
				adapter.setDatas(bean.list);
				// The text is set again on every load because the logged-out path may have
				// replaced it with the login prompt.
				tv_dingdan_kong.setText("暂无订单");
				tv_dingdan_kong.setVisibility(bean.list.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFail(String json, Throwable error) {
				if (getView() != null) {
					showToast("网络连接失败");
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
		});
	}
}
