/*
 * Binds a bank card in two stages. First the user types a six-digit payment password, which is
 * checked with the server as soon as the sixth character arrives. Only a "1" reply hides the
 * password panel and shows the scrolling card form. The bank name in that form comes from a picker
 * activity started with request code 147 and read back in onActivityResult. Submitting checks the
 * fields locally in a fixed order and then posts them; a "1" reply returns RESULT_OK to the caller
 * and finishes. Replies "-60" and "-50" from the password check open the error dialog in its two
 * variants.
 */
package com.talretix.onehourparents.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.view.PasswordInputView;
import com.talretix.onehourparents.view.StretchScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BangDingYinHangActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Only assigned after a successful bind, as the empty result intent handed to setResult.
	 */
	private Intent intent;
	private EditText editext_yinhangka;
	private EditText editext_yinhangka2;
	private TextView text_yinhang;
	private TextView text_2;
	private EditText et_branch_name; // 支行名称
	private EditText et_id_num;// 身份证号码
	/**
	 * These strings are refreshed from the inputs by bangding on every submit, just before
	 * validation.
	 */
	String kahao;
	String kahao2;
	String yinhang;
	String xingming;
	private EditText editext_xingming;
	String id_num;
	String branch_name;

	private LinearLayout ll_zhifumima;

	private PasswordInputView psw_input;

	private StretchScrollView scrollview;

	private AlertDialog pswErrorAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangdingyinhang);
		showView("绑定银行卡", 0, 4, 4);
		img_fanhui.setOnClickListener(this);
		findViewById(R.id.ll_selectyinhang).setOnClickListener(this);// 选择银行
		findViewById(R.id.btn_bangding).setOnClickListener(this);// 绑定
		ll_zhifumima = (LinearLayout) findViewById(R.id.ll_zhifumima);
		psw_input = (PasswordInputView) findViewById(R.id.psw_input);
		scrollview = (StretchScrollView) findViewById(R.id.scrollview);
		text_yinhang = (TextView) findViewById(R.id.text_yinhang);
		text_2 = (TextView) findViewById(R.id.text_2);
		editext_yinhangka = (EditText) findViewById(R.id.editext_yinhangka);
		editext_yinhangka2 = (EditText) findViewById(R.id.editext_yinhangka2);
		editext_xingming = (EditText) findViewById(R.id.editext_xingming);
		et_branch_name = (EditText) findViewById(R.id.et_branch_name);
		et_id_num = (EditText) findViewById(R.id.et_id_num);
		text_2.setText(Html.fromHtml("<font  color=\"#666666\">2、只支持提现到银行借记卡,</font><font color=\"#fe7569\">不支持信用卡和存折</font><font  color=\"#8E9298\">。</font>"));
		// Initial state: only the password panel is visible, and the form stays hidden until the
		// server accepts the password.
		ll_zhifumima.setVisibility(View.VISIBLE);
		scrollview.setVisibility(View.GONE);
		psw_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 输满6位支付密码后自动核对
				if (s.length() == 6) {
					heDuiPayPsw(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_selectyinhang:// 选择银行
			Intent intent = new Intent(mContext, SelectBlankActivity.class);
			// The same code 147 must be tested in onActivityResult, or the chosen bank is ignored.
			startActivityForResult(intent, 147);
			break;
		case R.id.btn_bangding:
			bangding();// 绑定银行卡
			break;
		case R.id.img_fanhui:// 返回键点击事件
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Posts the user id and the typed password, then switches the screen on the reply code: "1"
	 * reveals the form, "-60" and "-50" open the error dialog, and anything else only shows the
	 * server message.
	 */
	private void heDuiPayPsw(String zhiFuMiMa) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);
		params.put("zhiFuMiMa", zhiFuMiMa);
		LogUtils.i("核对支付密码>>>  http://203.0.113.10:8080/onehour_gateway/heDuiZhiFuMiMa?yongHuId=" + application.landUser.yongHuId);
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/heDuiZhiFuMiMa", params, new HttpCallBack() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}

			@Override
			public void onOk(String json) {
				try {
					// The keyboard is closed before parsing, so it goes away whatever the reply
					// holds.
					closeSoftKey();
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					if ("1".equals(code)) {
						showToast(message);
						scrollview.setVisibility(View.VISIBLE);
						ll_zhifumima.setVisibility(View.GONE);
					} else if ("-60".equals(code)) {
						// Type 0 is the retry variant: the retry button clears the input and the
						// forget-password link stays visible.
						pswErrorPswDialog(0);
					} else if ("-50".equals(code)) {
						// Type 1 is the locked variant: confirming it closes this activity.
						pswErrorPswDialog(1);
					} else {
						showToast(message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String json, Throwable error) {
				showToast("网络异常，请重试");
				// Clearing the field lets the user retype, and the watcher triggers a fresh check
				// at six characters.
				psw_input.setText("");
			}
		});
	}

	/**
	 * 初始化对话框布局
	 */

	private void pswErrorPswDialog(final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhifu_error, null);
		ImageView img_icon_error = (ImageView) view.findViewById(R.id.img_icon_error);
		TextView tv_retry = (TextView) view.findViewById(R.id.tv_retry); // 重试
		TextView tv_forget_psw = (TextView) view.findViewById(R.id.tv_forget_psw); // 忘记密码
		TextView tv_note = (TextView) view.findViewById(R.id.tv_note);
		// For type 1 the icon and forget-password link are hidden and the retry button is
		// relabelled, so the only way on is confirming, which finishes the screen.
		if (type == 1) {
			img_icon_error.setVisibility(View.GONE);
			tv_forget_psw.setVisibility(View.GONE);
			tv_retry.setText("确定");
			tv_note.setText("您连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请"
					+ "24"
					+ "小时后重试，或者联系示例客服400-000-0000。");
		}
		tv_retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 1) {
					// pswErrorAlertDialog is always assigned by builder.show() below before any
					// click on the dialog can happen.
					pswErrorAlertDialog.dismiss();
					finish();
				} else {
					psw_input.setText("");
					pswErrorAlertDialog.dismiss();
				}

			}
		});
		tv_forget_psw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, TestPhoneActivity.class));
				pswErrorAlertDialog.dismiss();
			}
		});

		builder.setView(view);
		builder.setCancelable(true);
		// Kept in a field so both click listeners can dismiss the dialog that is showing.
		pswErrorAlertDialog = builder.show();
	}

	/**
	 * Reads every input, then runs the checks in order; the first failing check shows a toast and
	 * returns, so no request is sent until all of them pass.
	 */
	private void bangding() {
		kahao = editext_yinhangka.getText().toString();
		kahao2 = editext_yinhangka2.getText().toString();
		yinhang = text_yinhang.getText().toString();
		xingming = editext_xingming.getText().toString();
		branch_name = et_branch_name.getText().toString();
		id_num = et_id_num.getText().toString();
		if (TextUtils.isEmpty(kahao)) {
			showToast("请输入银行卡号");
			return;
		}
		if (TextUtils.isEmpty(yinhang)) {
			showToast("请选择银行");
			return;
		}
		if (TextUtils.isEmpty(xingming)) {
			showToast("请输入开卡人姓名");
			return;
		}

		// Length must be 16 to 19 inclusive: 15 characters is rejected and 19 passes. Only the
		// length is tested here.
		if (!(kahao.length() >= 16 && kahao.length() <= 19)) {
			LogUtils.i("卡号长度:" + kahao.length());
			showToast("请输入合理的银行卡号");
			return;
		}
		// Runs after the length check, so a mismatch is only reported once the first entry has a
		// valid length.
		if (!kahao2.equals(kahao)) {
			showToast("输入的银行卡号不一致");
			return;
		}
		if (TextUtils.isEmpty(branch_name)) {
			showToast("开户支行名称不能为空");
			return;
		}
		if (!ToolLinlUtils.personIdValidation(id_num)) {
			showToast("请输入合法的身份证号码");
			return;
		}

		// Dismissed in both the success and failure callbacks.
		showProgressDialog();

		// Fully qualified because the imported RequestParams is the other HTTP library's class,
		// used by heDuiPayPsw.
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.yongHuId);
		params.addBodyParameter("yinHangMingCheng", yinhang);
		params.addBodyParameter("yinHangHuMing", xingming);
		params.addBodyParameter("yinHangKaHao", kahao);
		params.addBodyParameter("banBenHao", "1");
		params.addBodyParameter("kaiHuZhiHangMingCheng", branch_name); // 开户支行名称
		params.addBodyParameter("shenFenZhengHaoMa", id_num); // 身份证号码

		application.doPost("http://203.0.113.10:8080/onehour_gateway/tianJiaYinHangKa", params, new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgressDialog();
				try {
					JSONObject obj = new JSONObject(arg0.result);
					String code = obj.optString("code");
					String message = obj.optString("message");

					// The server message is shown for every parsed reply, success or not.
					showToast(message);
					if (code.equals("1")) {

						// The caller only gets RESULT_OK with an empty intent; no card data is
						// passed back.
						intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure only the progress dialog goes away; the form keeps its values for
				// another try.
				dismissProgressDialog();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both RESULT_OK and code 147 are required, and a missing SelectYinHang extra leaves the
		// current bank text unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 147) {
				if (data.getStringExtra("SelectYinHang") != null) {
					text_yinhang.setText(data.getStringExtra("SelectYinHang"));
				}

			}
		}
	}

}
