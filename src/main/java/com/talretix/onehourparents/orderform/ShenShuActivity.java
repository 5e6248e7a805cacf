/*
 * Lets a user file a complaint about an order. The order id, number, teacher and subject come from
 * the launching Intent. The user picks one reason checkbox, or types free text under the last one,
 * and can optionally ask for a refund; the form is then posted to the gateway. onClick routes
 * checkbox taps through SeleCheck, which keeps a single reason checked while onClick sets
 * BeiZhuSb. getDataForNet checks that state, sends it, and closes the screen when the reply code
 * is "1".
 */
package com.talretix.onehourparents.orderform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class ShenShuActivity extends BaseActivity implements View.OnClickListener {
		private String dingDanId, dingDanBianHao;
		private CheckBox checkbox_chidao, checkbox_fangshi, checkbox_taidu,
				checkbox_qita, check_tuikuan;
		private EditText edittext_neirong;
		/**
		 * Text of the chosen reason. It stays empty until a reason checkbox is tapped, and
		 * getDataForNet uses that emptiness to refuse a submission with no reason.
		 */
		private String BeiZhuSb = "";
		private Button btn_anniu;
		private ScrollView view_sv;
		/**
		 * Order status from the Intent; only the value "6" makes the refund row visible.
		 */
		private String dingDanZhuangTai;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_quxiao_dingdan);

			view_sv = (ScrollView) findViewById(R.id.view_sv);
			showView("申诉", View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
			img_fanhui.setOnClickListener(this);

			Intent intent = getIntent();
			dingDanId = intent.getStringExtra("dingDanId");
			dingDanBianHao = intent.getStringExtra("dingDanBianHao");
			String teacher_name = intent.getStringExtra("teacher_name");
			String xueduankemu = intent.getStringExtra("xueduankemu");
			dingDanZhuangTai = intent.getStringExtra("dingDanZhuangTai");

			TextView text_dingdan_number = (TextView) findViewById(R.id.text_dingdan_number);
			TextView text_name = (TextView) findViewById(R.id.text_name);
			TextView text_kemu = (TextView) findViewById(R.id.text_kemu);

			text_name.setText(teacher_name);
			text_kemu.setText(xueduankemu);

			checkbox_chidao = (CheckBox) findViewById(R.id.checkbox_chidao);
			checkbox_fangshi = (CheckBox) findViewById(R.id.checkbox_fangshi);
			checkbox_taidu = (CheckBox) findViewById(R.id.checkbox_taidu);
			checkbox_qita = (CheckBox) findViewById(R.id.checkbox_qita);

			checkbox_chidao.setOnClickListener(this);
			checkbox_fangshi.setOnClickListener(this);
			checkbox_taidu.setOnClickListener(this);
			checkbox_qita.setOnClickListener(this);

			edittext_neirong = (EditText) findViewById(R.id.edittext_neirong);
			// The field starts unfocusable, so it cannot be typed into until the free-text reason
			// is chosen in onClick.
			edittext_neirong.setFocusable(false);

			edittext_neirong.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// keep the scroll view from stealing touches meant for the text field
					view_sv.requestDisallowInterceptTouchEvent(true);
					// Returning false leaves the event unconsumed, so the EditText still receives
					// it for cursor placement and its own scrolling.
					return false;
				}
			});

			check_tuikuan = (CheckBox) findViewById(R.id.check_tuikuan);
			text_dingdan_number.setText(dingDanBianHao);
			LinearLayout line_tuikuan = (LinearLayout) findViewById(R.id.line_tuikuan);

			LogUtils.i("申诉页面订单状态:" + dingDanZhuangTai);
			// With no status, or any status other than "6", the refund row keeps its layout
			// visibility, although check_tuikuan is still read on submit.
			if (!TextUtils.isEmpty(dingDanZhuangTai)) {
				if (dingDanZhuangTai.equals("6"))
				{
					line_tuikuan.setVisibility(View.VISIBLE);
				}
			}
			
			btn_anniu = (Button) findViewById(R.id.btn_anniu);
			btn_anniu.setText("确定申诉");
			findViewById(R.id.btn_anniu).setOnClickListener(this);
			
			edittext_neirong.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Switches the button to the active background whenever the field holds any
					// text, and back to grey when it is emptied, whichever reason is checked.
					if (s.toString().length()!=0) {
						btn_anniu.setBackgroundResource(R.drawable.button_land_juse);
					}
					else {
						btn_anniu.setBackgroundResource(R.drawable.button_land_huise_yuanjiao);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					LogUtils.i("afterTextChanged:"+ s.toString().length());
				}
			});

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_fanhui:
				finish();
				break;
			// Each reason case sets the checkbox states explicitly instead of relying on the tap's
			// toggle, so tapping an already checked box leaves it checked rather than clearing it.
			case R.id.checkbox_chidao:
				BeiZhuSb = "老师迟到";
				SeleCheck(true, false, false, false, false);
				break;
			case R.id.checkbox_fangshi:
				BeiZhuSb = "老师授课方式不能接受";
				SeleCheck(false, true, false, false, false);
				break;
			case R.id.checkbox_taidu:
				BeiZhuSb = "老师态度很差";
				SeleCheck(false, false, true, false, false);
				break;
			case R.id.checkbox_qita:
				BeiZhuSb = "其他原因";
				SeleCheck(false, false, false, true, true);
				edittext_neirong.setFocusable(true);
				edittext_neirong.setFocusableInTouchMode(true);
				edittext_neirong.requestFocus();
				break;
			case R.id.btn_anniu:
				getDataForNet();
				break;
			default:
				break;
			}
		}

		/**
		 * Makes the four reason boxes act as a single choice: only the flags passed true end up
		 * checked, and E1 decides whether the text field can take focus. For example, choosing the
		 * first reason passes (true, false, false, false, false), which makes the field
		 * unfocusable again and sets the active background. With only the last box chosen and a
		 * blank field, the grey background is set; if the field already holds text, the background
		 * is left as it is.
		 */
		private void SeleCheck(boolean c1, boolean c2, boolean c3, boolean c4,
				boolean E1) {
			checkbox_chidao.setChecked(c1);
			checkbox_fangshi.setChecked(c2);
			checkbox_taidu.setChecked(c3);
			checkbox_qita.setChecked(c4);
			edittext_neirong.setFocusable(E1);
			if (c1 || c2 || c3) {
				btn_anniu.setBackgroundResource(R.drawable.button_land_juse);
			} else if (c4) {
				if (TextUtils.isEmpty(edittext_neirong.getText().toString().trim())) {
					btn_anniu.setBackgroundResource(R.drawable.button_land_huise_yuanjiao);
				}
			}
		}

		private void getDataForNet() {
			String neiRong = null;
			if (TextUtils.isEmpty(BeiZhuSb)) {
				showToast("请选择申诉原因");
				return;
			}
			// Free text is required only for the last reason; for every other reason neiRong stays
			// null.
			if (checkbox_qita.isChecked()) {
				neiRong = edittext_neirong.getText().toString().trim();
				if (TextUtils.isEmpty(neiRong)) {
					showToast("请输入投诉内容");
					return;
				}
			}

			String tuikuanBiaoZhi;
			if (check_tuikuan.isChecked()) {
				tuikuanBiaoZhi = "1";
			} else {
				tuikuanBiaoZhi = "0";
			}

			showProgressDialog();
			RequestParams params = new RequestParams();
			params.addBodyParameter("yongHuId", application.landUser
					.getYongHuId());
			params.addBodyParameter("dingDanId", dingDanId);
			// When no free text was taken, the reason label itself is sent as the content, so the
			// neiRong parameter is always present in the request.
			if (neiRong != null) {
				params.addBodyParameter("neiRong", neiRong);
			}else {
				params.addBodyParameter("neiRong", BeiZhuSb);
			}
			params.addBodyParameter("tuiKuanBiaoZhi", tuikuanBiaoZhi);
			params.addBodyParameter("beiZhu", BeiZhuSb.toString());

			LogUtils.i("?yongHuId=" + application.landUser.getYongHuId()
					+ "&dingDanId=" + dingDanId
					+ "&neiRong=" + neiRong
					+ "&tuiKuanBiaoZhi=" + tuikuanBiaoZhi
					+ "&beiZhu=" + BeiZhuSb.toString());

			// The progress dialog shown above is dismissed in both the success and the failure
			// callback.
			application.doPost("http://203.0.113.10:8080/onehour_gateway/shenSuDingDan", params,
					new DemoApplication.httpCallBack() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							dismissProgressDialog();
							LogUtils.i("返回申诉:" + responseInfo.result);

							LandBean landBean = GsonUtils.json2Bean(
									responseInfo.result, LandBean.class);

							showToast(landBean.message);
							// The server message is shown in every case, but the screen closes
							// only when code equals "1"; any other code leaves the form open for
							// another attempt.
							if (landBean.code.equals("1")) {
								finish();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtils.i(msg);
							dismissProgressDialog();
							showToast("网络异常，申诉提交失败");
						}
					});

		}

}
