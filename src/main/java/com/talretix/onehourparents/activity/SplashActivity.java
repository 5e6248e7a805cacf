/*
 * Shows the splash image with a combined fade and scale animation. While it runs, the activity
 * records the screen size, asks the server for a startup ad, and starts LoginOneService when
 * auto-login is on and credentials are saved. When the animation ends it opens GuanggaoActivity
 * with the ad fields if the ad callback has set isHaveAdd; otherwise startMainUi picks
 * WelcomeActivity, MainUI or LoginOneActivity from stored flags. The network callback and the
 * animation listener share isHaveAdd and the ad fields, so an ad is shown only if its response
 * arrives before the animation ends.
 */
package com.talretix.onehourparents.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.AddBean;
import com.talretix.onehourparents.service.LoginOneService;
import com.talretix.onehourparents.utils.BitmapLinUtils;
import com.talretix.onehourparents.utils.ChannelUtil;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

	/**
	 * Intent to the ad screen, built only in the animation-end callback.
	 */
	private Intent mIntent;
	/**
	 * Time in milliseconds when getAdd sent the ad request.
	 */
	private long mStart;
	private long mCostTime;
	ImageView image;
	/**
	 * Stored auto-login preference, read when the animation starts.
	 */
	private boolean mAutoLogin;
	/**
	 * True only when auto-login is on and both the saved user name and password are non-empty;
	 * decides whether LoginOneService is started.
	 */
	private boolean isHaveService;
	/**
	 * Stored is_youke flag, which startMainUi reads to choose the next screen.
	 */
	private boolean youKe = false;
	/**
	 * These ad fields are copied from the first list entry of the ad response and passed as extras
	 * to GuanggaoActivity.
	 */
	String adTuPianUrl;
	String guangGaoId;
	String adBiaoTi;
	String adUrl;
	int adTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
				
		setContentView(R.layout.activity_wecome);

		// Hides the base activity's title line so the splash fills the screen.
		line_title.setVisibility(View.GONE);

		DisplayMetrics dm = new DisplayMetrics();  
		this.getWindowManager().getDefaultDisplay().getMetrics(dm); // 长宽，单位像素
		// Saves the screen size in pixels into static fields on DemoApplication.
		DemoApplication.width=dm.widthPixels;
		DemoApplication.height=dm.heightPixels;
	
		
		image= (ImageView) findViewById(R.id.image);
		final Bitmap bitmap = BitmapLinUtils.readBitmap(this,R.drawable.img_splash);
	
		// The ad request is sent before the animation starts, so its response has the animation's
		// duration to arrive.
		getAdd();
		

		// The next screen is started from the animation-end callback when the splash bitmap
		// loaded, and directly otherwise.
		if (bitmap!=null) {
			image.setImageBitmap(bitmap);
			Animation alpha = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha);
			Animation scale = AnimationUtils.loadAnimation(this, R.anim.welcome_scale);
			// Passing true makes both animations share the set's interpolator, and fill-after
			// keeps the final frame on screen until the activity finishes.
			AnimationSet animationSet=new AnimationSet(true);
			animationSet.addAnimation(alpha);
			animationSet.addAnimation(scale);
			animationSet.setFillAfter(true);

			image.startAnimation(animationSet);

			animationSet.setAnimationListener(new Animation.AnimationListener() {
   
				@Override  
				public void onAnimationStart(Animation animation) {  
					// 动画开始
					mAutoLogin = SharedPreferencesUtils.getBoolean(getApplicationContext(),"is_zidonglogin", false);
					String userName = SharedPreferencesUtils.getString(SplashActivity.this, "userName", null);
					String password = SharedPreferencesUtils.getString(SplashActivity.this, "passwordStr", null);
					// For example, auto-login on with a saved user name but an empty password
					// gives false, so no background login starts.
					isHaveService = mAutoLogin && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
					if (isHaveService) {
                        startService(new Intent(SplashActivity.this,LoginOneService.class));
                    }
				}

				@Override  
				public void onAnimationRepeat(Animation animation) {  
					// 动画重复
				}

				@Override  
				public void onAnimationEnd(Animation animation) {
					// 动画结束
					if (isHaveAdd) {
						// isHaveAdd is read at this moment, so an ad response that arrives after
						// the animation ends is not used.
						mIntent = new Intent(mContext, GuanggaoActivity.class);
						mIntent.putExtra("adTuPianUrl",adTuPianUrl);
						mIntent.putExtra("guangGaoId",guangGaoId);
						mIntent.putExtra("adBiaoTi",adBiaoTi);
						mIntent.putExtra("adUrl",adUrl);
						mIntent.putExtra("adTime",adTime);
						startActivity(mIntent);
					}else {
						startMainUi();
					}
					// Removes the splash from the back stack in both branches, so Back does not
					// return to it.
					finish();
				}  
			});
		} else {
			// Without the bitmap there is no animation, so the ad screen and the auto-login
			// service check are both skipped.
			startMainUi();
		}
		
		// Turns on encrypted log sending in the analytics SDK.
		MobclickAgent.enableEncrypt(true);
		//获取市场渠道号
		String channel = ChannelUtil.getChannel(mContext);
		System.out.println("启动页获取到的渠道号为："+channel);
		
	}

    /**
     * Only the ad callbacks change this flag. It becomes true when the first ad entry has a
     * non-empty image URL and the activity is not finishing, and false on any other response or on
     * failure.
     */
    private boolean isHaveAdd = false;
	private void getAdd() {
		mStart = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		// The device ID from TelephonyManager is sent as the yongHuMing parameter.
		String yongHuMing = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();//获取机器号
		params.put("yongHuMing",yongHuMing);
		params.put("chanPinXuHao",0);
		params.put("duanLeiXing",1);

		LogUtils.i("广告：  "+CommLinUtils.URL_HUOQUYONGHUGUANGGAO+"?"+params.toString());
		NetUtils.doPost(mContext,CommLinUtils.URL_HUOQUYONGHUGUANGGAO,params,new HttpCallBack() {

			@Override
			public void onOk(String json) {
				// A null bean, a null list or an empty list all set isHaveAdd to false.
				AddBean bean = GsonUtils.json2Bean(json, AddBean.class);
				if (bean != null && bean.list != null && bean.list.size()>0) {
					AddBean.ListBean listBean = bean.list.get(0);

					adTuPianUrl= listBean.tuPianUrl;
					guangGaoId = listBean.qiDongGuangGaoId;
					adBiaoTi= listBean.biaoTi;
					adTime=listBean.xuanTingShiJian;
					adUrl=listBean.url;

					// The ad fields stay stored even when this check leaves isHaveAdd false.
					if (!TextUtils.isEmpty(adTuPianUrl) && !isFinishing()) {
						isHaveAdd = true;
					}else {
						isHaveAdd = false;
					}
				}else {
					isHaveAdd = false;
				}


			}

			@Override
			public void onFail(String json,Throwable error) {
				isHaveAdd = false;
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}
		});
	}


	private void startMainUi() {
		// When is_youke is false the user goes to WelcomeActivity; otherwise to MainUI if
		// DemoApplication's isLan is set, else to LoginOneActivity.
		youKe = SharedPreferencesUtils.getBoolean(mContext, "is_youke", false);
		
		if (!youKe) {
			// Posting to a main-thread Handler runs the start and finish after the current
			// callback returns.
			new Handler().post(new Runnable() {
				public void run() {
					Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}else{
			new Handler().post(new Runnable() {
				public void run() {
					Intent intent ;
					if(DemoApplication.getInstance().isLan) {
						intent= new Intent(SplashActivity.this, MainUI.class);
					}else {
						intent = new Intent(SplashActivity.this, LoginOneActivity.class);
					}
					startActivity(intent);
					finish();
				}
			});
		}
	}

	/**
	 * The ImageView is cleared before the bitmap is recycled so it never draws a recycled bitmap;
	 * the cast relies on setImageBitmap having installed a BitmapDrawable.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if(null != image) {
			if (image.getDrawable() != null) {
				BitmapDrawable bd = (BitmapDrawable) image.getDrawable();
				Bitmap bitmap = bd.getBitmap();
				image.setImageDrawable(null);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}
	@Override
	protected void setStatusBar() {
		// 不需要设置状态栏颜色
	}
	
}
