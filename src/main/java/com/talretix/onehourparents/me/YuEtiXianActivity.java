/*
 * Collects a withdrawal request, checks it on the device and posts it to the gateway's withdrawal
 * endpoint. The request holds the card number typed twice, the bank chosen in SelectBlankActivity,
 * the holder's name and the amount. The available total arrives as the "zongJinE" intent extra, is
 * shown in the amount hint and caps the amount in tixian. The bank choice comes back through
 * onActivityResult under request code 147 and fills text_yinhang, which tixian reads. A progress
 * dialog that cannot be cancelled is shown on submit and released by either callback; a success
 * code closes the screen.
 */
package com.talretix.onehourparents.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.DecimalFormat;

public class YuEtiXianActivity extends BaseActivity implements View.OnClickListener {
	private EditText editext_yinhangka, editext_yinhangka2, editext_xingming,
			text_tixianjine;
	boolean isJieShu = false;
	private TextView text_yinhang;
	private ProgressDialog mProgressDialog;
	/**
	 * zongJinE is the caller's total as text and may be null.
	 */
	private String zongJinE, yuE;

	/**
	 * 获得该千分符格式
	 */
	private static String getString(String payinfo) {
		DecimalFormat df = new DecimalFormat("###,###");
		return df.format(Double.parseDouble(payinfo));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuetixian);
		showView("余额提现", 0, 4, 4);
		img_fanhui.setOnClickListener(this);
		// Null when the caller passed no extra; the hint then shows 0.
		zongJinE = getIntent().getStringExtra("zongJinE");

		findViewById(R.id.rela_tiaozhuan).setOnClickListener(this);
		text_yinhang = (TextView) findViewById(R.id.text_yinhang);
		editext_yinhangka = (EditText) findViewById(R.id.editext_yinhangka);
		editext_yinhangka2 = (EditText) findViewById(R.id.editext_yinhangka2);
		editext_xingming = (EditText) findViewById(R.id.editext_xingming);
		findViewById(R.id.btn_tixian).setOnClickListener(this);
		text_tixianjine = (EditText) findViewById(R.id.text_tixianjine);
		if (zongJinE != null) {
			text_tixianjine.setHint("可提现金额" + "¥" + zongJinE);
		} else {
			text_tixianjine.setHint("可提现金额" + "¥" + "0");
		}

		text_tixianjine.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		text_tixianjine.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.rela_tiaozhuan:
			Intent intent = new Intent(mContext, SelectBlankActivity.class);
			// This code has to match the case checked in onActivityResult.
			startActivityForResult(intent, 147);
			break;
		case R.id.btn_tixian:
			tixian();
			break;
		default:
			break;
		}
	}

	private void tixian() {
		String kahao = editext_yinhangka.getText().toString();
		String kahao2 = editext_yinhangka2.getText().toString();
		String yinhang = text_yinhang.getText().toString();
		String xingming = editext_xingming.getText().toString();
		String jinE = text_tixianjine.getText().toString();
		// 进行判断输入的金额是不是round类型 //并且小数点后数字大于两位的
		if (jinE.contains(".")) {
			if (jinE.endsWith(".")) {
				jinE = jinE + "0";
			}
			if (jinE.length() - 1 - jinE.indexOf(".") > 2) {
				ToolLinlUtils.showToast(YuEtiXianActivity.this, "请输入正确的金额");
				return;
			}
		}
		// The checks below run in order and stop at the first failure with a single toast: amount,
		// card, bank, name, card length, matching card, then the cap.
		if (TextUtils.isEmpty(jinE)) {
			showToast("请输入提现金额");
		} else {
			// Commas are removed before parsing and sending, so "1,000" is compared and sent as
			// 1000.
			jinE = jinE.replaceAll(",", "");
			if (TextUtils.isEmpty(kahao)) {
				showToast("请输入银行卡号");
			} else {
				if (TextUtils.isEmpty(yinhang)) {
					showToast("请选择银行");
				} else {
					if (TextUtils.isEmpty(xingming)) {
						showToast("请输入开户人姓名");
					} else {
						// Eight or fewer characters are rejected, counted on the raw text.
						if (kahao.length() <= 8) {
							LogUtils.i("卡号长度:" + kahao.length());
							showToast("请输入合理的银行卡号");
						} else {
							if (!kahao2.equals(kahao)) {
								showToast("输入的银行卡号不一致");
							} else {
								// 金额可带小数，按数值比较；没有可提现金额时按0处理
								double ZjinE = zongJinE != null ? Double.parseDouble(zongJinE) : 0;
								double TxJinE = Double.parseDouble(jinE);

								// Only a strictly larger amount is refused, so with zongJinE "50"
								// an amount of 50.00 goes through.
								if (TxJinE > ZjinE) {
									showToast("提现金额不能超过可提现金额");
								} else {
									// Shown before the request starts; both callbacks dismiss it.
									showDialog_tixian();
									RequestParams params = new RequestParams();
									params.addBodyParameter("yongHuId",
											application.landUser.yongHuId);// 用户ID
									params.addBodyParameter("yinHangMingCheng",
											yinhang);// 银行名称
									params.addBodyParameter("yinHangHuMing",
											xingming);// 银行户名
									params.addBodyParameter("yinHangKaHao",
											kahao);// 银行卡号
									// The amount is sent as normalized text, for example "20." is
									// sent as "20.0".
									params.addBodyParameter("jinQian", jinE);// 提现金额
									application
											.doPost(
													"http://203.0.113.10:8080/onehour_gateway/tiXian",
													params,
													new DemoApplication.httpCallBack() {

														@Override
														public void onSuccess(
																ResponseInfo<String> responseInfo) {
															dismissDialog_tixian();
															LogUtils.i("提现返回:"+responseInfo.result);
															LandBean landBean = GsonUtils
																	.json2Bean(
																			responseInfo.result,
																			LandBean.class);
															// On code "1" the server message is shown and the
															// screen closes; otherwise the message is shown and
															// the form stays for another try.
															if (landBean.code
																	.equals("1")) {
																showToast(landBean.message);
																YuEtiXianActivity.this
																		.finish();
															} else {
																showToast(landBean.message);
															}

														}

														@Override
														public void onFailure(
																HttpException error,
																String msg) {
															dismissDialog_tixian();
														}
													});

								}
							}
						}
					}
				}
			}
		}
	}

	private void showDialog_tixian() {
		// The dialog is built again on each submit, because dismissing it clears the field; back
		// and outside touches cannot close it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("提交中...请稍后");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.show();
	}

	private void dismissDialog_tixian() {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results reach the request-code switch, so a cancelled bank choice keeps
		// the previous bank text.
		switch (resultCode) {
		case RESULT_OK:

			switch (requestCode) {
			case 147:
				// The bank name comes back under the extra key "SelectYinHang".
				text_yinhang.setText(data.getStringExtra("SelectYinHang"));
				break;
			}
		}
	}
}
