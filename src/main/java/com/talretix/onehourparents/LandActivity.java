/*
 * Runs the login screen and can replay the previous login automatically. onCreate restores the
 * saved phone, password, social type and mapped id from shared preferences, then requests the
 * grade/subject list. If that request succeeds and auto-login is on, message 1 goes to mHandler,
 * which repeats either the phone login (logOne) or the third-party login (thirdLogin). Manual taps
 * start the same two paths; WeChat and QQ first go through ShareSDK authorization. Every
 * successful path builds a LandUser and ends in loginHx, which saves the credentials for the next
 * launch, opens MainUI and finishes. The first Baidu location fix supplies the coordinates sent
 * with each login request.
 */
package com.talretix.onehourparents;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.bean.LandUser;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean;
import com.talretix.onehourparents.db.DBManager;
import com.talretix.onehourparents.service.LoginHxService;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LandActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_Phone;
	private EditText et_password;
	private String phoneStr;
	private String passwordStr;
	private LocationClient mLocationClient;
	private boolean autoLogin = false;// 是否自动登陆
	private int sheJiaoLeiXing = 0;// 社交类型 手机:0 微信:1 QQ:2
	private String yingSheId = "";// 社交类型ID
	private int type = 0;// 登陆成功后传给MainUI的类型
	/**
	 * Holds "1" for WeChat or "2" for QQ. thirdLogin sends it as sheJiaoLeiXing, and loginHx
	 * receives it through Integer.parseInt, so it must be set before a third-party request
	 * succeeds.
	 */
	private String Land_Leixing;
	private DBManager dbManager;

	/**
	 * Message 1 is only sent after the grade/subject list has loaded with auto-login on, so a
	 * replayed login never runs before that data exists. The branch depends on the social type
	 * restored in onCreate.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (sheJiaoLeiXing == 0) {
					// The password is filled here, not in onCreate, because the phone watcher
					// clears the password field whenever setText changes the phone number.
					et_password.setText(passwordStr);
					et_password.setSelection(passwordStr.length());
					logOne();
				} else if (sheJiaoLeiXing == 1) {
					Land_Leixing = "1";
					// Sex, portrait and nickname are blank on a replay because the server only
					// needs the mapped id; those values are used only to prefill registration when
					// the account is unbound.
					thirdLogin(yingSheId, "", "", "");
				} else if (sheJiaoLeiXing == 2) {
					Land_Leixing = "2";
					thirdLogin(yingSheId, "", "", "");
				}
				break;

			default:
				break;
			}
		};
	};
	private Intent mIntent;






	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_land);
		line_title.setVisibility(View.GONE);


		dbManager = new DBManager(this);
		mIntent = getIntent();
		// Defaults to 0 and is passed unchanged to MainUI in loginHx.
		type = mIntent.getIntExtra("type", 0);
		findViewById(R.id.btn_Login).setOnClickListener(this);
		findViewById(R.id.tv_forgetPsw).setOnClickListener(this);
		findViewById(R.id.tv_forgetPsw).setOnClickListener(this);
		findViewById(R.id.tv_newUserRsg).setOnClickListener(this);
		findViewById(R.id.line_qq).setOnClickListener(this);
		findViewById(R.id.line_weixin).setOnClickListener(this);
		et_Phone = (EditText) findViewById(R.id.et_Phone);
		et_password = (EditText) findViewById(R.id.et_password);
		// The emoji filter blocks emoji from being typed into the password.
		et_password.setFilters(new InputFilter[] { FilterUtil.FILTER_EMOJI });

		initLocation();

		// Any edit to the phone number, including the programmatic one at 135, empties the
		// password, so a saved password never stays paired with a different number.
		et_Phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				et_password.setText("");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// These keys are written by loginHx after every successful login.
		phoneStr = SharedPreferencesUtils.getString(mContext, "userName", null);
		passwordStr = SharedPreferencesUtils.getString(mContext, "passwordStr", null);
		autoLogin = SharedPreferencesUtils.getBoolean(getApplicationContext(), "is_zidonglogin", false);// 是否自动登陆

		// 第三方登陆
		// 社交类型 手机:0 微信:1 QQ:2
		sheJiaoLeiXing = SharedPreferencesUtils.getInt(getApplicationContext(), "sheJiaoLeiXing", 0);
		yingSheId = SharedPreferencesUtils.getString(mContext, "yingSheId", "");
		LogUtils.i("autoLogin>> " + (autoLogin ? "true" : "false"));
		if (!TextUtils.isEmpty(phoneStr)) {
			et_Phone.setText(phoneStr);
			et_Phone.setSelection(phoneStr.length());
		}
		// Starts the chain that ends in an automatic login when the flag is set.
		huoquNianJiXueKe();

	}

	@Override
	protected void onDestroy() {// 移除所有 handler.post(Runnable) 和handler.sendMessage(Messager);
		super.onDestroy();
		if (mHandler != null) {
			// Clearing pending messages and nulling the handler makes the list callback's null
			// check skip the auto-login once the screen is gone.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	/**
	 * 获取年级学科
	 */
	private void huoquNianJiXueKe() {
		RequestParams params = new RequestParams();
		LogUtils.i("获取年级学科  http://203.0.113.10:8080/onehour_gateway/xueDuanNianJiXueKeList");
		NetUtils.doPost(this, "http://203.0.113.10:8080/onehour_gateway/xueDuanNianJiXueKeList", params, new HttpCallBack() {

			@Override
			public void onOk(String json) {
				XueDuanNianJiXueKeListBean bean = GsonUtils.json2Bean(json, XueDuanNianJiXueKeListBean.class);
				// Code "1" means success; the parsed bean and the raw JSON are both kept on the
				// application for other screens.
				if (bean.getCode().equals("1")) {
					DemoApplication.getInstance().setXueDuanNianJiXueKeListBean(bean);// 将解析好的bean存放在Application对象中
					DemoApplication.getInstance().setXueDuanNianJiXueKeJson(json);
					if (autoLogin && mHandler != null) {
						mHandler.sendEmptyMessage(1);
					}
				}
			}

			@Override
			public void onFail(String json, Throwable error) {
				LogUtils.i("获取年级学科失败 " + json + " " + error);
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mLocationClient != null) {
			LogUtils.i("登陆页百度地图 停止搜索");
			// The client is stopped and dropped; location is only started from onCreate, so
			// returning to this screen does not restart it.
			mLocationClient.stop();
			mLocationClient = null;
			myListener = null;
		}
	}

	private String jingDuY;
	private String weiDuX;
	/**
	 * Only the first fix is recorded; later callbacks see false and change nothing.
	 */
	boolean isFirst = true;

	/**
	 * Any exception during creation or start is swallowed, so the coordinate fields stay null
	 * unless the application already holds values.
	 */
	private void initLocation() {
		try {
			mLocationClient = new LocationClient(this);
			mLocationClient.registerLocationListener(myListener);
			mLocationClient.start();
		} catch (Exception e) {
		}

	}

	private BDLocationListener myListener = new MyLocationListener();

	public class MyLocationListener implements BDLocationListener {

		private double la;
		private double lo;

		@Override
		public void onReceiveLocation(BDLocation location) {
			// For example, a fix at 31.2, 121.5 stores weiDuX "31.2" and jingDuY "121.5" both here
			// and on the application.
			if (isFirst) {
				isFirst = false;
				la = location.getLatitude();
				lo = location.getLongitude();
				weiDuX = String.valueOf(la);
				jingDuY = String.valueOf(lo);
				application.weiDuX = weiDuX;
				application.jingDuY = jingDuY;
				LogUtils.i("家长端登陆经纬度:" + application.weiDuX + ";" + application.jingDuY);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Login:
			logOne();
			break;

		case R.id.tv_forgetPsw:// 忘记密码
			Intent intentForget = new Intent(this, ForgetPswActivity.class);
			// Request code 2 comes back through onActivityResult, which fills the phone and
			// password fields.
			startActivityForResult(intentForget, 2);// 跳转到忘记密码界面
			break;

		case R.id.tv_newUserRsg:// 新用户注册
			Intent intentNew = new Intent(this, Registered_One_Activity.class);
			startActivity(intentNew);// 跳转到注册界面
			break;
		case R.id.line_weixin:
			LanFromWeiXin();
			break;
		case R.id.line_qq:
			LanFromQQ();
			break;
		default:
			break;
		}

	}

	private void LanFromWeiXin() {
		boolean isDWeiXin = true;
		// This shares currentTimeForExit with onBackPressed, so a tap within 2000 ms of the
		// previous WeChat/QQ tap or back press is ignored. For example, a back press at t=0
		// followed by a tap at t=1500 returns here, because 1500 is not greater than 2000.
		if (System.currentTimeMillis() - currentTimeForExit > 2000) {
			currentTimeForExit = System.currentTimeMillis();
		} else {
			return;
		}
		if (isDWeiXin) {
			Land_Leixing = "1";
			LogUtils.i("微信登陆点击");;
			Platform plat = ShareSDK.getPlatform(Wechat.NAME);
			if (plat.isClientValid() || false) {
				// Removing the stored account forces a fresh authorization on every tap.
				plat.removeAccount();// 清除账号//清除授权,下一次登录需要重新授权
				authorize(plat);
			} else {
				showToast("请安装微信");
			}
		} else {
			showToast("操作过快");
		}
	}

	private void LanFromQQ() {
		boolean isDQQ = true;
		if (System.currentTimeMillis() - currentTimeForExit > 2000) {
			currentTimeForExit = System.currentTimeMillis();
		} else {
			return;
		}
		if (isDQQ) {

			LogUtils.i("QQ登陆点击");;
			Land_Leixing = "2";

			Platform plat = ShareSDK.getPlatform(QQ.NAME);
			if (plat.isClientValid() || false) {
				plat.removeAccount();// 清除账号//清除授权,下一次登录需要重新授权
				authorize(plat);
			} else {
				showToast("请安装QQ");

			}
		} else {
			showToast("操作过快");
		}
	}

	/**
	 * The result arrives in mPlatformActionListener, whose onComplete reads the user fields from
	 * the platform database.
	 */
	private void authorize(Platform plat) {
		plat.setPlatformActionListener(mPlatformActionListener);
		plat.SSOSetting(false); // 设置客户端和Web授权同时进行
		plat.showUser(null);
	}

	private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {

		// Errors and cancels do nothing; no progress dialog has been shown yet, so there is
		// nothing to close.
		@Override
		public void onError(Platform platform, int action, Throwable t) {

		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
			String userId = platform.getDb().getUserId();
			String sex = platform.getDb().getUserGender();
			String portrait = platform.getDb().getUserIcon();
			String userName = platform.getDb().getUserName();
			// The mapped id is kept so the registration callback (request 96) can retry with it.
			yingSheId = userId;
			thirdLogin(userId, sex, portrait, userName);
		}

		@Override
		public void onCancel(Platform platform, int action) {

		}
	};

	boolean isFirstLan = true;

	/**
	 * isFirstLan allows only one third-party request at a time; both onOk and onFail reset it. The
	 * work runs through runOnUiThread so that callers off the UI thread can safely show the
	 * dialog.
	 */
	private void thirdLogin(final String userId, final String sex, final String portrait, final String userName) {
		if (isFirstLan) {
			isFirstLan = false;
		} else {
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					showProgressDialog("正在登录中...");
					RequestParams params = new RequestParams();
					params.put("yingSheId", userId);
					params.put("jingDu", jingDuY);// 经度
					params.put("weiDu", weiDuX);// 纬度
					// leiXing "1" is also sent by the phone login.
					params.put("leiXing", "1");
					params.put("sheJiaoLeiXing", Land_Leixing);// 第三方登陆

					LogUtils.i("第三方登录>>>  http://203.0.113.10:8080/onehour_gateway/diSanFangDengLu?" + params.toString());
					NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/diSanFangDengLu", params, new HttpCallBack() {

						@Override
						public void onOk(String json) {
							LandBean landBean = GsonUtils.json2Bean(json, LandBean.class);
							// "1" logs in with the first list entry, "-4" means the social account
							// is unbound and opens registration with request 96, and any other
							// code shows the server message.
							if (landBean.code.equals("1")) {
								LandBean.Land land = landBean.list.get(0);
								String id = land.yongHuId;

								LandUser landUser = new LandUser(land.dianHua, land.dianZiYouXiang, land.jiFen, land.niCheng,
										land.touXiangUrl, land.yongHuBianHao, land.yongHuId, land.zhenShiXingMin);
								// 保存用户登陆成功信息
								application.landUser = landUser;
								application.saveOAuth(landUser);
								String flag_Lexing = "";
								if (Land_Leixing.equals("1")) {
									flag_Lexing = "WX";
								} else if (Land_Leixing.equals("2")) {
									flag_Lexing = "QQ";
								}
								MobclickAgent.onProfileSignIn(flag_Lexing, userId);
								// The parsed 1 or 2 is saved as the social type, so the next
								// auto-login replays this same path.
								loginHx(id, Integer.parseInt(Land_Leixing), userId);
								LogUtils.i("1小时登陆成功");
							} else if (landBean.code.equals("-4")) {// 未绑定账号
								showToast("未绑定账号,请先用壹家教账号登陆后绑定");
								Intent intentNew = new Intent(LandActivity.this, Registered_One_Activity.class);
								intentNew.putExtra("yingSheId", userId);
								intentNew.putExtra("sex", sex);
								intentNew.putExtra("portrait", portrait);
								intentNew.putExtra("userName", userName);
								intentNew.putExtra("type", Land_Leixing);// 登陆类型
								startActivityForResult(intentNew, 96);// 跳转到注册界面
							} else {
								showToast(landBean.message);
							}
							dismissProgressDialog();
							isFirstLan = true;
						}

						@Override
						public void onFail(String json, Throwable error) {
							LogUtils.i("失败");
							isFirstLan = true;
							dismissProgressDialog();
						}

						@Override
						public void onProgress(int bytesWritten, int totalSize) {
						}
					});
				} catch (Exception e) {
					showToast("网络出错了,稍后再试.");
				}
			}
		});

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.i("requestCode>>> " + requestCode);
		// Only RESULT_OK is handled. Case 2 sets the phone before the password because the phone
		// watcher would otherwise wipe the password. Case 96 retries with the yingSheId saved in
		// onComplete.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				et_Phone.setText(data.getStringExtra("name"));
				et_password.setText(data.getStringExtra("password"));
				break;
			case 96:// 未绑定账号注册 回调
				thirdLogin(yingSheId, "", "", "");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Validation runs in a fixed order: empty phone, phone format, then empty password; only the
	 * first failure is shown. Application coordinates replace the local ones only when both are
	 * non-empty.
	 */
	private void logOne() {

		phoneStr = et_Phone.getText().toString().trim();
		passwordStr = et_password.getText().toString().trim();
		if (!TextUtils.isEmpty(application.jingDuY) && !TextUtils.isEmpty(application.weiDuX)) {
			weiDuX = application.weiDuX;
			jingDuY = application.jingDuY;
		}

		if (TextUtils.isEmpty(phoneStr)) {
			ToolLinlUtils.showToast(this, "手机号码不能为空");
		} else if (!ToolLinlUtils.isMobileNO(phoneStr)) {
			ToolLinlUtils.showToast(this, "请输入11位合法手机号码！");
		} else if (TextUtils.isEmpty(passwordStr)) {
			ToolLinlUtils.showToast(this, "密码不能为空");
		} else {

			showProgressDialog("正在登录中...");

			RequestParams params = new RequestParams();
			params.put("yongHuMin", phoneStr);
			params.put("miMa", passwordStr);
			params.put("jingDu", jingDuY);// 经度
			params.put("weiDu", weiDuX);// 纬度
			params.put("leiXing", "1");
			LogUtils.i("登录>>>  http://203.0.113.10:8080/onehour_gateway/dengLu");

			NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/dengLu", params, new HttpCallBack() {

				@Override
				public void onOk(String json) {
					try {
						LandBean json2Bean = GsonUtils.json2Bean(json, LandBean.class);
						if (json2Bean.code.equals("1")) {
							LogUtils.i("1小时登陆成功");

							LandBean.Land land = json2Bean.list.get(0);
							String id = land.yongHuId;
							LandUser landUser = new LandUser(land.dianHua, land.dianZiYouXiang, land.jiFen, land.niCheng, land.touXiangUrl,
									land.yongHuBianHao, land.yongHuId, land.zhenShiXingMin);
							// 保存用户登陆成功信息
							application.landUser = landUser;
							application.saveOAuth(landUser);
							// The phone number is the analytics sign-in id for phone logins.
							MobclickAgent.onProfileSignIn(phoneStr);
							loginHx(id, 0, "");
						} else {
							showToast(json2Bean.message);
						}
					} catch (Exception e) {
						showToast("网络出错了,稍后再试.");
					}
					// The dialog is dismissed on every outcome, including a parse exception.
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
	}

	/**
	 * Called after both login types. It saves state for auto-login, then either finishes straight
	 * away or opens MainUI and starts the chat login service.
	 */
	public void loginHx(String Id, int sheJiaoLeiXing, String yingSheId) {

		// jiGouId and jiGouMingCheng are cleared only when both the phone and the mapped id differ
		// from the saved ones or are empty. For example, saved "A" and new phone "B" with an empty
		// id clears them, while logging in again as "A" keeps them.
		if (TextUtils.isEmpty(phoneStr) || !phoneStr.equals(SharedPreferencesUtils.getString(mContext, "userName", ""))) {
			if (TextUtils.isEmpty(yingSheId) || !yingSheId.equals(SharedPreferencesUtils.getString(mContext, "yingSheId", ""))) {
				SharedPreferencesUtils.putString(mContext, "jiGouId", "");
				SharedPreferencesUtils.putString(mContext, "jiGouMingCheng", "");
			}
		}

		// For a third-party login, phoneStr and passwordStr hold whatever was last read, and
		// sheJiaoLeiXing 0 marks a phone login.
		SharedPreferencesUtils.putString(mContext, "userName", phoneStr);
		SharedPreferencesUtils.putString(mContext, "passwordStr", passwordStr);
		SharedPreferencesUtils.putBoolean(mContext, "is_zidonglogin", true);

		// 第三方登陆
		SharedPreferencesUtils.putInt(mContext, "sheJiaoLeiXing", sheJiaoLeiXing);
		SharedPreferencesUtils.putString(mContext, "yingSheId", yingSheId);
		application.isLan = true;
		if (mIntent != null) {
			// A screen opened with chongxindenglu true just closes after saving, without opening
			// MainUI or starting the service.
			boolean isChongxin = mIntent.getBooleanExtra("chongxindenglu", false);
			if (isChongxin) {
				finish();
				return;
			}
		}
		startActivity(new Intent(this, MainUI.class).putExtra("type", type));
		// The flag is reset before the service starts; the service is started only when the server
		// returned a user id.
		DemoApplication.HuanXinLoginOk = false;
		Intent intent = new Intent(this, LoginHxService.class);
		if (!TextUtils.isEmpty(Id)) {
			intent.putExtra("huanXinId", Id);
			intent.putExtra("huanXinMima", "123456");
			startService(intent);// 登陆环信
		}

		finish();
	}

	private long currentTimeForExit = 0;

	@Override
	public void onBackPressed() {
		// A second back press within 2000 ms exits through the application; the first one shows a
		// hint. This timestamp also debounces the social login taps.
		if (System.currentTimeMillis() - currentTimeForExit > 2000) {
			currentTimeForExit = System.currentTimeMillis();
			Toast.makeText(LandActivity.this, "再按一次退出程序！", Toast.LENGTH_SHORT).show();
			application.printActivity();
		} else {
			application.exit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

}
