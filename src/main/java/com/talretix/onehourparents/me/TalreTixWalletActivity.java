/*
 * Wallet home screen: shows the available balance, routes six wallet actions and a two-item
 * top-right menu to other screens, and turns a scanned payment code into a payment-confirmation
 * screen. Each onResume reloads the balance through getMyMalance. That call also sets the static
 * mimaOk flag from the server's first-time password marker. Every wallet action checks mimaOk, and
 * when it is false a dialog offers to open SetPayPswActivity with "first" set to true. keYongJinE
 * and zongJinE from the last successful balance response are forwarded to the balance, transfer
 * and payment screens. Transfer in and out first fetch ERP student data through getErpStudentInfo
 * and hand its raw JSON to the next screen.
 */
package com.talretix.onehourparents.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.map.BalanceActivity;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ICallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.view.DialogLin;
import com.loopj.android.http.RequestParams;
import com.zxing.activity.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TalreTixWalletActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static and public, so one value is shared across instances and other classes can read it. It
	 * is set true only when the last successful balance response had the marker "1", and it is
	 * false otherwise. It starts false, so every action prompts for a password until a balance
	 * load succeeds.
	 */
	public static boolean mimaOk = false;
	/**
	 * Available balance text from the last successful balance response. It is empty until then,
	 * and the empty value is still forwarded to the screens that receive it.
	 */
	private String keYongJinE = "";
	private String zongJinE = "";
	/**
	 * Reused for each launch from onClick and from the password-dialog callbacks. It is only
	 * written before startActivity, so no state is carried between launches.
	 */
	private Intent mIntent;
	private PopupWindow popupWindow;
	private TextView tv_balance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talretix_wallet);
		showView("我的钱包", 0, View.VISIBLE,View.GONE);
		getImgShaiXuan().setImageResource(R.drawable.icon_data_setting);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		
		//充值
		findViewById(R.id.ll_wallet_chongzhi).setOnClickListener(this);
		//余额
		findViewById(R.id.ll_wallet_yue).setOnClickListener(this);
		
		//转账
		findViewById(R.id.ll_wallet_zhuanzhang).setOnClickListener(this);
		//转入
		findViewById(R.id.ll_wallet_zhuanru).setOnClickListener(this);
		
		//转出
		findViewById(R.id.ll_wallet_zhuanchu).setOnClickListener(this);
		//扫一扫
		findViewById(R.id.ll_wallet_saoyisao).setOnClickListener(this);
		
		getImgShaiXuan().setOnClickListener(this);
		
		img_fanhui.setOnClickListener(this);
		
		// Built once here so that later taps only show or dismiss the same popup.
		initPop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 87 is the request code used when CaptureActivity is launched in onClick. Results for
		// other codes, or cancelled scans, are ignored.
		if (requestCode == 87 && resultCode == RESULT_OK) {
			
			String result = data.getStringExtra("result");
			LogUtils.i("result>>>    "+result);
			
			if(!TextUtils.isEmpty(result)){
				
				try {
					JSONObject object = new JSONObject(result);
					
					//学生编号
					String studentId = object.optString("studentId");
					String schoolId = object.optString("schoolId");
					String corpCode = object.optString("corpCode");
					String subject = object.optString("subject");
					String sign = object.optString("sign");
					String guardAccount = object.optString("guardAccount");
					String chargeType = object.optString("chargeType");
					
					// The money field is parsed and formatted to two decimals, so "12.5" becomes
					// "12.50". A missing or non-numeric value throws NumberFormatException, which
					// is caught below, and no payment screen opens.
					String money = String.format("%.2f",Double.parseDouble(object.optString("money")));
					
					Intent intent = new Intent(mContext,SurePayActivity.class);
					intent.putExtra("studentId", studentId);
					intent.putExtra("money", money);
					intent.putExtra("subject", subject);
					intent.putExtra("sign", sign);
					intent.putExtra("chargeType", chargeType);
					intent.putExtra("schoolId", schoolId);
					intent.putExtra("guardAccount", guardAccount);
					intent.putExtra("corpCode", corpCode);
					// Passes the balance from the most recent getMyMalance response along with the
					// scanned fields.
					intent.putExtra("keYongJinE", keYongJinE);
					
					startActivity(intent);
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the balance and mimaOk are re-read after returning from
		// SetPayPswActivity or any payment screen.
		getMyMalance();
	}
	
	/**
	 * 获取erp学生信息列表
	 * @param type 0转入，1转出
	 */
	private void getErpStudentInfo(final int type){
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);
		showProgressDialog("请求中...");
		LogUtil.i("获取erp学生信息列表>>>   "+"http://203.0.113.10:8080/onehour_gateway/"+"huoQuErpXueShengXinXiLieBiao?"+"yongHuId="+application.landUser.yongHuId);
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/"+"huoQuErpXueShengXinXiLieBiao", params,new HttpCallBack() {
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				
			}
			
			@Override
			public void onOk(String json) {
				
				try {
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					
					// Code "1" opens MoneyIntoActivity for type 0 or MoneyToErpActivity for type
					// 1, passing the full response. Code "-4" shows a one-button dialog whose
					// title depends on the direction. Any other code shows the server message as a
					// toast.
					if("1".equals(code)){
						if(type == 0){
							startActivity(new Intent(mContext, MoneyIntoActivity.class)
							.putExtra("json", json));
						}else if(type == 1){
							startActivity(new Intent(mContext, MoneyToErpActivity.class)
							.putExtra("json", json));
						}
					}else if("-4".equals(code)){
						DialogLin.showDialog(mContext, 
								type == 0?"转入提示":"转出提示", message,false ,true, DialogLin.BtnCount.ont,
								new NiftyDialogBuilder.OnNiftyDialogCallBack() {
									
									@Override
									public void onOk(String msg) {
										
									}
									
									@Override
									public void onCancel() {
										
									}
								});
					}else{
						showToast(message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Reached after the catch block as well, so the progress dialog is dismissed even
				// when the response is not valid JSON.
				dismissProgressDialog();
			}
			
			@Override
			public void onFail(String json, Throwable error) {
				// On network failure the dialog is closed and nothing else happens, so the user
				// stays on this screen.
				dismissProgressDialog();
			}
		});
	}
	
	
	/**
	 * 我的余额
	 */
	private void getMyMalance(){

		 RequestParams params = new RequestParams();
		 params.put("yongHuId", application.landUser.yongHuId);
		 showProgressDialog();
		 LogUtils.i("我的余额>>>  "+"http://203.0.113.10:8080/onehour_gateway/"+"woDeYuE?"+"yongHuId="+application.landUser.yongHuId);
		 NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/"+"woDeYuE", params,new HttpCallBack() {

			@Override
			public void onOk(String json) {
				try {
					JSONObject obj = new JSONObject(json);
					String code = obj.optString("code");
					String message = obj.optString("message");
					
					
					// optString returns "" for a missing code, so this comparison cannot throw and
					// simply falls through to the toast.
					if (code.equalsIgnoreCase("1")) {
						
						keYongJinE = obj.optString("keYongJinE");
						zongJinE = obj.optString("zongJinE");
						String shouCiSheZhiZhiFuMiMaBiaoZhi = obj.optString("shouCiSheZhiZhiFuMiMaBiaoZhi");
						
						// Any value other than "1", including a missing field, clears mimaOk. A
						// later response can therefore re-lock the wallet actions.
						if("1".equals(shouCiSheZhiZhiFuMiMaBiaoZhi)){
							mimaOk = true;
						}else{
							mimaOk = false;
						}
						
						// The balance text is updated only when a value came back, so an empty
						// field leaves the previous text on screen.
						if(!TextUtils.isEmpty(keYongJinE)){
							tv_balance.setText("￥"+keYongJinE);
						}

					}else{
						showToast(message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Dismissed after parsing, whether the code was "1", another value, or the JSON
				// failed to parse.
				dismissProgressDialog();

			}

			@Override
			public void onFail(String json, Throwable error) {

				dismissProgressDialog();
			}
			
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				
			}
		});

	}
	
	private void initPop(){
		//右上角弹出菜单
		popupWindow = new PopupWindow(mContext);
		View mMenuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_wallet_top, null);
		
		// Both menu items route into this activity's onClick, which dismisses the popup before
		// starting the next screen.
		mMenuView.findViewById(R.id.item_jiaoyijilu).setOnClickListener(this);
		mMenuView.findViewById(R.id.item_zhifuguanli).setOnClickListener(this);
		
		popupWindow.setContentView(mMenuView);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable together with a background drawable lets a touch outside the popup, or the
		// back key, close it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	
	@Override
	public void onClick(View v) {
		
		// One handler serves the back image, the settings image, the six wallet rows and the two
		// popup items, dispatched by view ID.
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		// The menu opens as a drop-down anchored below the tapped image.
		case R.id.img_shuaixuan:
			//右上角设置
			popupWindow.showAsDropDown(v);
			
			break;
		//充值
		case R.id.ll_wallet_chongzhi:
			// This and the other five wallet actions use the same guard, so none of them proceeds
			// until mimaOk is true.
			if(mimaOk){
				startActivity(new Intent(this, ChongZhiActivity.class));
			}else{
				creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
					
					@Override
					public void confirm() {
						mIntent = new Intent(mContext, SetPayPswActivity.class);
						mIntent.putExtra("first", true);
						startActivity(mIntent);
					}
			
					@Override
					public void cancel() {
			
					}
				});
			}
			
			
			break;
		//余额
		case R.id.ll_wallet_yue:
			if(mimaOk){
				Intent intent = new Intent(mContext,BalanceActivity.class);
				intent.putExtra("keYongJinE", keYongJinE);
				intent.putExtra("zongJinE", zongJinE);
				startActivity(intent);
			}else{
				creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
					
					@Override
					public void confirm() {
						mIntent = new Intent(mContext, SetPayPswActivity.class);
						mIntent.putExtra("first", true);
						startActivity(mIntent);
					}
			
					@Override
					public void cancel() {
			
					}
				});
			}
			
			
			break;
		//转账
		case R.id.ll_wallet_zhuanzhang:
			if(mimaOk){
				mIntent = new Intent(mContext, TransferActivity.class);
				mIntent.putExtra("keYongJinE", keYongJinE);
				startActivity(mIntent);
			}else{
				creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
					
					@Override
					public void confirm() {
						mIntent = new Intent(mContext, SetPayPswActivity.class);
						mIntent.putExtra("first", true);
						startActivity(mIntent);
					}
			
					@Override
					public void cancel() {
			
					}
				});
			}
			
			break;
		//转入
		case R.id.ll_wallet_zhuanru:
			if(mimaOk){
				// Type 0 leads to MoneyIntoActivity and type 1 to MoneyToErpActivity, but only
				// after the ERP request returns code "1".
				getErpStudentInfo(0);
			}else{
				creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
					
					@Override
					public void confirm() {
						mIntent = new Intent(mContext, SetPayPswActivity.class);
						mIntent.putExtra("first", true);
						startActivity(mIntent);
					}
			
					@Override
					public void cancel() {
			
					}
				});
			}
			break;
		//转出
		case R.id.ll_wallet_zhuanchu:
			if(mimaOk){
				getErpStudentInfo(1);
			}else{
				creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
					
					@Override
					public void confirm() {
						mIntent = new Intent(mContext, SetPayPswActivity.class);
						mIntent.putExtra("first", true);
						startActivity(mIntent);
					}
			
					@Override
					public void cancel() {
			
					}
				});
			}
			break;
		//扫一扫
		case R.id.ll_wallet_saoyisao:
			if(mimaOk){
				mIntent = new Intent(mContext,CaptureActivity.class);
				// Started for a result with code 87 so that onActivityResult can read the scanned
				// payload.
				startActivityForResult(mIntent, 87);
			}else{
				creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack() {
					
					@Override
					public void confirm() {
						mIntent = new Intent(mContext, SetPayPswActivity.class);
						mIntent.putExtra("first", true);
						startActivity(mIntent);
					}
			
					@Override
					public void cancel() {
			
					}
				});
			}
			break;
		//交易记录
		case R.id.item_jiaoyijilu:
			// The popup is dismissed first so it is not left open when the user returns to this
			// screen.
			popupWindow.dismiss();
			startActivity(new Intent(mContext, TransactionRecordActivity.class));
			break;
		//支付管理
		case R.id.item_zhifuguanli:
			popupWindow.dismiss();
			startActivity(new Intent(mContext, PayManagerActivity.class));
			break;
		default:
			break;
		}
		
	}

}
