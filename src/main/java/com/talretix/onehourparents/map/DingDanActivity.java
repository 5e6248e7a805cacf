/*
 * Collects the parts of an order one sub-screen at a time and posts them as one order. Each row
 * set up in onCreate starts its picker with a request code from 1 to 5. onActivityResult copies
 * that picker's extras into the fields below, then recomputes the price line from the subject's
 * three prices and the chosen mode. Submit checks subject, child, time and mode in that order
 * before calling xiaDan. xiaDan expands the comma-separated start and end times into one indexed
 * list entry per session.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.StringLinUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向老师下单 (约课, 再次下单): 依次选授课学科与老师的价格 (SelectTeacherSetting)、孩子 (SelectChildrenActivity)、上课时间
 * (Select_ShangKeTimeActivity)、授课方式 (SelectCourseModeActivity) 或上课地点 (SelectDidian_TeacherActivity), 显示所选授课方式的
 * 单价 x 课时; 提交 jiaZhangXiaDan 生成待支付的订单 (Type "1" 时为需求 dingDanId 的订单), 再打开确认订单。
 */
public class DingDanActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * dingDanId stays null unless Type is "1", and is sent as it is on submit.
	 */
	private String laoshiID, dingDanId;
	/**
	 * kaiShi and jieShu hold comma-separated start and end times, one per session. shouKeLeiXing
	 * is the mode code set through setDiDian.
	 */
	private String xueDuan, nianJi, xueKe, haiZiId, kaiShi, jieShu, keCi, shouKeLeiXing, diDian, jingDu, weiDu, keTangId;
	/** 老师上门, 学生上门, 协商地点 (课堂、视频) 的价格 */
	private String[] jiaGe;
	/**
	 * Total lesson hours from the time picker; while it is 0 the price line stays blank.
	 */
	private int keShi;
	private TextView tv_kemu, tv_haizi, tv_shijian, tv_fangshi, tv_didian, tv_jiage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingdan);
		showView("下单", View.VISIBLE, View.GONE, View.GONE);
		laoshiID = getIntent().getStringExtra("laoshiID");
		if ("1".equals(getIntent().getStringExtra("Type"))) {
			dingDanId = getIntent().getStringExtra("dingDanId");
		}
		tv_kemu = (TextView) findViewById(R.id.tv_dingdan_kemu);
		tv_haizi = (TextView) findViewById(R.id.tv_dingdan_haizi);
		tv_shijian = (TextView) findViewById(R.id.tv_dingdan_shijian);
		tv_fangshi = (TextView) findViewById(R.id.tv_dingdan_fangshi);
		tv_didian = (TextView) findViewById(R.id.tv_dingdan_didian);
		tv_jiage = (TextView) findViewById(R.id.tv_dingdan_jiage);
		for (int id : new int[] { R.id.ll_dingdan_kemu, R.id.ll_dingdan_haizi, R.id.ll_dingdan_shijian, R.id.ll_dingdan_fangshi,
				R.id.ll_dingdan_didian, R.id.btn_dingdan_tijiao }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_dingdan_kemu:
			startActivityForResult(new Intent(mContext, SelectTeacherSetting.class).putExtra("laoshiID", laoshiID), 1);
			break;
		case R.id.ll_dingdan_haizi:
			startActivityForResult(new Intent(mContext, SelectChildrenActivity.class), 2);
			break;
		case R.id.ll_dingdan_shijian:
			startActivityForResult(new Intent(mContext, Select_ShangKeTimeActivity.class), 3);
			break;
		case R.id.ll_dingdan_fangshi:
			// Hands the picker the current times and keTangId, each null if not yet chosen.
			startActivityForResult(new Intent(mContext, SelectCourseModeActivity.class).putExtra("qishishijian", kaiShi)
					.putExtra("jieshushijian", jieShu).putExtra("keTangID", keTangId), 4);
			break;
		case R.id.ll_dingdan_didian:
			startActivityForResult(new Intent(mContext, SelectDidian_TeacherActivity.class).putExtra("laoShiId", laoshiID), 5);
			break;
		case R.id.btn_dingdan_tijiao:
			// Checks run in row order and stop at the first blank field, so only one toast shows
			// per tap.
			if (TextUtils.isEmpty(xueKe)) {
				showToast("请选择授课学科");
			} else if (TextUtils.isEmpty(haiZiId)) {
				showToast("请选择孩子");
			} else if (TextUtils.isEmpty(kaiShi)) {
				showToast("请选择上课时间");
			} else if (TextUtils.isEmpty(shouKeLeiXing)) {
				showToast("请选择授课方式");
			} else {
				xiaDan();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, or a picker that returns no data, changes nothing, not even the price line.
		if (data == null || resultCode == RESULT_CANCELED) {
			return;
		}
		if (requestCode == 1) {
			xueDuan = data.getStringExtra("xueduan");
			nianJi = data.getStringExtra("nianji");
			xueKe = data.getStringExtra("kemu");
			// Stored as home visit, student visit, negotiated place, the order danJia indexes by
			// mode.
			jiaGe = new String[] { data.getStringExtra("laoshishangmenjiage"), data.getStringExtra("xueshengshangmenjiage"),
					data.getStringExtra("xieshangdizhijiage") };
			tv_kemu.setText(xueDuan + " " + nianJi + " " + xueKe);
		} else if (requestCode == 2) {
			haiZiId = data.getStringExtra("haiZiId");
			tv_haizi.setText(data.getStringExtra("childName"));
		} else if (requestCode == 3) {
			setShiJian(data);
		} else if (requestCode == 4) {
			// 64 老师上门 (changYongDiZhiId 为 "地址,经度,纬度"), 65 课堂, 81 视频辅导, 82 学生上门
			String[] dizhi = String.valueOf(data.getStringExtra("changYongDiZhiId")).split(",");
			// Result code 64 maps to "0", 82 to "1", 65 to "2", and any other code to "3". A
			// missing changYongDiZhiId becomes "null" through String.valueOf and splits into one
			// part, leaving longitude and latitude null. "addr,lng,lat" gives parts 1 and 2.
			setDiDian(resultCode == 64 ? "0" : resultCode == 82 ? "1" : resultCode == 65 ? "2" : "3", data.getStringExtra("course_address"),
					dizhi.length > 2 ? dizhi[1] : null, dizhi.length > 2 ? dizhi[2] : null, data.getStringExtra("keTangId"));
		} else if (requestCode == 5) {
			// The place picker returns the mode code as an extra instead of through the result
			// code.
			setDiDian(data.getStringExtra("shouKeLeiXing"), data.getStringExtra("shangkedidian"), data.getStringExtra("jingdu"),
					data.getStringExtra("weidu"), data.getStringExtra("keTangId"));
			// 课堂选座时一并带回所选时段
			if (!TextUtils.isEmpty(data.getStringExtra("shangkekaishishijian"))) {
				// setShiJian replaces the whole time selection, including keShi and the session
				// count.
				setShiJian(data);
			}
		}
		String danJia = danJia();
		// Example: danJia "80" with keShi 3 shows ￥80.00 x 3课时 = ￥240.00. The line is blank until
		// a price set, a mode and a nonzero keShi all exist.
		tv_jiage.setText(danJia == null || keShi == 0 ? "" : "￥" + String.format("%.2f", Float.parseFloat(danJia)) + " x " + keShi
				+ "课时 = ￥" + String.format("%.2f", Float.parseFloat(danJia) * keShi));
	}

	private void setShiJian(Intent data) {
		kaiShi = data.getStringExtra("shangkekaishishijian");
		jieShu = data.getStringExtra("shangkejieshushijian");
		keCi = data.getStringExtra("shangkecishu");
		keShi = data.getIntExtra("keshi", 0);
		tv_shijian.setText(keCi + "次, 共" + keShi + "课时");
	}

	private void setDiDian(String leiXing, String didian, String jingdu, String weidu, String ketangId) {
		shouKeLeiXing = leiXing;
		diDian = didian;
		jingDu = jingdu;
		weiDu = weidu;
		keTangId = ketangId;
		tv_fangshi.setText(StringLinUtils.LeiXing(leiXing));
		tv_didian.setText(didian);
	}

	/** 所选授课方式的单价 */
	private String danJia() {
		if (jiaGe == null || shouKeLeiXing == null) {
			return null;
		}
		// Mode "0" picks index 0 and "1" picks index 1; "2", "3" and any other code all share
		// index 2.
		return jiaGe["0".equals(shouKeLeiXing) ? 0 : "1".equals(shouKeLeiXing) ? 1 : 2];
	}

	private void xiaDan() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.getYongHuId());
		params.put("laoShiId", laoshiID);
		params.put("dingDanId", dingDanId);
		params.put("haiZiId", haiZiId);
		// NianJiXueKeUtil turns the stage, grade and subject texts back into numeric codes for the
		// server.
		params.put("xueDuan", NianJiXueKeUtil.xueDuanToInt(xueDuan));
		params.put("nianJi", NianJiXueKeUtil.nianJiToInt(nianJi));
		params.put("xueKe", NianJiXueKeUtil.xueKeToInt(xueKe));
		params.put("shouKeLeiXing", shouKeLeiXing);
		params.put("keChengDanJia", danJia());
		params.put("zongKeShi", keShi);
		params.put("keCi", keCi);
		// kaiShi and jieShu must have the same number of comma-separated entries; entry i of each
		// becomes list[i]. For example, two sessions produce list[0] and list[1], both carrying
		// the same place, classroom and coordinates.
		String[] qiShi = kaiShi.split(","), jieZhi = jieShu.split(",");
		for (int i = 0; i < qiShi.length; i++) {
			String ziDuanName = "list[" + i + "].";
			params.put(ziDuanName + "qiShiShiJian", qiShi[i]);
			params.put(ziDuanName + "jieZhiShiJian", jieZhi[i]);
			params.put(ziDuanName + "shangKeDiZhi", diDian);
			params.put(ziDuanName + "keTangId", keTangId);
			params.put(ziDuanName + "jingDu", jingDu);
			params.put(ziDuanName + "weiDu", weiDu);
		}
		NetUtils.doPost(mContext, CommLinUtils.URL + "jiaZhangXiaDan", params, new HttpCallBack() {
			@Override
			public void onOk(String json) {
				dismissProgressDialog();
				try {
					JSONObject obj = new JSONObject(json);
					showToast(obj.optString("message"));
					// Only code "1" moves on. The confirmation screen opens with the new dingDanId
					// and the yuYue marker, and this form closes so Back does not return to it.
					// The message is toasted in every case.
					if ("1".equals(obj.optString("code"))) {
						Intent intent = new Intent(mContext, DdXiangQingActivity.class);
						intent.putExtra("dingDanId", obj.optString("dingDanId"));
						intent.putExtra("yuYue", "yuYue");
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					// Reached when the reply isn't valid JSON.
					showToast("网络出错了,稍后再试");
				}
			}

			@Override
			public void onFail(String json, Throwable error) {
				// A network failure only closes the dialog; the form stays filled for another try.
				dismissProgressDialog();
			}

			@Override
			public void onProgress(int bytes, int totalSize) {
			}
		});
	}
}
