/*
 * Collects a tutoring request from three picker screens and a note, then posts it to faBuXuQiu.
 * Each picker is started for a result with its own request code: 1 for subject, 2 for price, 3 for
 * place. onActivityResult copies the returned extras into the shared string fields, and showXuQiu
 * redraws the three rows from them. When a dingDanId extra is present, dingDanXiangQing first
 * fills the same fields from the earlier order, so faBuXuQiu sends either set the same way. After
 * a successful post the screen hands over to WoDeYuYueActivity.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.DingDanBean;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.me.WoDeYuYueActivity;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.xutls.GsonUtils;

/**
 * 预约老师 (发布家教需求) 的最简形式: 辅导学科、课程单价、上课地点三行打开各自的选择页并显示选回的结果, 加一段备注;
 * "发布"把需求发到 faBuXuQiu, 老师抢单 30 分钟, 发布后到我的约课。再次预约 (extra dingDanId) 先由 dingDanXiangQing
 * 载入原需求的内容。
 */
public class YuYueTeacherActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Display rows only. showXuQiu rebuilds their text from the fields below, and the shown code
	 * never reads it back.
	 */
	private TextView text_xueke, text_jiage, text_didian;
	private EditText edit_beizhu;
	// 学段 年级 学科为编号
	private String xueDuan, nianJi, xueKe, keChengDanJia, shangKeDiZhi, jingDu, weiDu, shouKeLeiXing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_teacher);
		showView("预约老师", View.VISIBLE, View.GONE, View.GONE);
		// img_fanhui comes from BaseActivity's title bar; routing it through onClick makes it
		// close this screen.
		img_fanhui.setOnClickListener(this);
		text_xueke = (TextView) findViewById(R.id.text_xueke);
		text_jiage = (TextView) findViewById(R.id.text_jiage);
		text_didian = (TextView) findViewById(R.id.text_didian);
		edit_beizhu = (EditText) findViewById(R.id.edit_beizhu);
		findViewById(R.id.rela_xueke).setOnClickListener(this);
		findViewById(R.id.rela_jiage).setOnClickListener(this);
		findViewById(R.id.rela_didian).setOnClickListener(this);
		findViewById(R.id.btn_fabu).setOnClickListener(this);
		String dingDanId = getIntent().getStringExtra("dingDanId");
		// The earlier order is loaded only for a non-empty dingDanId. Without one, every field
		// starts null and the rows stay blank.
		if (!TextUtils.isEmpty(dingDanId)) {
			getDataForNet(dingDanId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.rela_xueke:
			startActivityForResult(new Intent(mContext, SelectXueDuanAndXueKeActivity.class), 1);
			break;
		case R.id.rela_jiage:
			startActivityForResult(new Intent(mContext, SelectJiaGeActivity.class), 2);
			break;
		case R.id.rela_didian:
			startActivityForResult(new Intent(mContext, SelectDidianActivity.class), 3);
			break;
		case R.id.btn_fabu:
			faBuXuQiu();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled picker returns early, so earlier choices stay and showXuQiu is not rerun.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			// The picker returns display text. NianJiXueKeUtil turns each value into the code that
			// is sent, and showXuQiu turns the codes back into text.
			xueDuan = NianJiXueKeUtil.xueDuanToInt(data.getStringExtra("xueduan"));
			nianJi = NianJiXueKeUtil.nianJiToInt(data.getStringExtra("nianji"));
			xueKe = NianJiXueKeUtil.xueKeToInt(data.getStringExtra("kemu"));
		} else if (requestCode == 2) {
			keChengDanJia = data.getStringExtra("keChengDanJia");
		} else if (requestCode == 3) {
			// The place picker also supplies jingDu, weiDu and shouKeLeiXing; they are stored only
			// to be sent with the request.
			shangKeDiZhi = data.getStringExtra("shangkedidian");
			jingDu = data.getStringExtra("jingdu");
			weiDu = data.getStringExtra("weidu");
			shouKeLeiXing = data.getStringExtra("shouKeLeiXing");
		}
		showXuQiu();
	}

	private void showXuQiu() {
		// The subject row changes only once xueDuan is set, so it keeps its layout text until the
		// first pick.
		if (!TextUtils.isEmpty(xueDuan)) {
			text_xueke.setText(NianJiXueKeUtil.xueDuan(xueDuan) + " " + NianJiXueKeUtil.nianJi(nianJi) + " "
					+ NianJiXueKeUtil.xueKe(xueKe));
		}
		// The price shows with a yuan sign: keChengDanJia "80" shows as "￥80", and an empty value
		// shows blank.
		text_jiage.setText(TextUtils.isEmpty(keChengDanJia) ? "" : "￥" + keChengDanJia);
		text_didian.setText(shangKeDiZhi);
	}

	// 再次预约: 原需求的内容
	private void getDataForNet(String dingDanId) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("dingDanId", dingDanId);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/dingDanXiangQing", params, new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DingDanBean dingDanBean = GsonUtils.json2Bean(responseInfo.result, DingDanBean.class);
				// Only the first order in list is used. On any other code the fields stay as they
				// were and only the dialog closes.
				if (dingDanBean.code.equals("1")) {
					DingDanBean.DingDan dingDan = dingDanBean.list.get(0);
					xueDuan = dingDan.xueDuan;
					nianJi = dingDan.nianJi;
					xueKe = dingDan.xueKe;
					keChengDanJia = dingDan.keChengDanJia;
					shangKeDiZhi = dingDan.shangKeDiZhi;
					jingDu = dingDan.jingDu;
					weiDu = dingDan.weiDu;
					shouKeLeiXing = dingDan.shouKeLeiXing;
					edit_beizhu.setText(dingDan.dingDanMiaoShu);
					showXuQiu();
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
			}
		});
	}

	private void faBuXuQiu() {
		// Checks follow the on-screen order and stop at the first missing choice. xueDuan alone
		// stands for the subject row, so nianJi and xueKe are not checked separately.
		if (TextUtils.isEmpty(xueDuan)) {
			showToast("请选择辅导学科");
			return;
		}
		if (TextUtils.isEmpty(keChengDanJia)) {
			showToast("请选择课程单价");
			return;
		}
		if (TextUtils.isEmpty(shangKeDiZhi)) {
			showToast("请选择上课地点");
			return;
		}
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		params.addBodyParameter("xueDuan", xueDuan);
		params.addBodyParameter("nianJi", nianJi);
		params.addBodyParameter("xueKe", xueKe);
		params.addBodyParameter("keChengDanJia", keChengDanJia);
		params.addBodyParameter("shangKeDiZhi", shangKeDiZhi);
		params.addBodyParameter("jingDu", jingDu);
		params.addBodyParameter("weiDu", weiDu);
		params.addBodyParameter("shouKeLeiXing", shouKeLeiXing);
		// The note is trimmed and may be sent empty.
		params.addBodyParameter("dingDanMiaoShu", edit_beizhu.getText().toString().trim());
		application.doPost("http://203.0.113.10:8080/onehour_gateway/faBuXuQiu", params, new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LandBean landBean = GsonUtils.json2Bean(responseInfo.result, LandBean.class);
				// The server message is toasted whatever the code, so a refusal still tells the
				// user why.
				showToast(landBean.message);
				dismissProgressDialog();
				if (landBean.code.equals("1")) {
					// FLAG_ACTIVITY_CLEAR_TOP reuses an existing WoDeYuYueActivity in the task and
					// closes the screens above it; this screen also finishes.
					startActivity(new Intent(mContext, WoDeYuYueActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
			}
		});
	}
}
