/*
 * Shows the splash image, saves the screen size in DemoApplication's static fields, then chooses
 * the next screen from the stored "is_youke" flag. When the flag is false it opens Welcome at
 * once. When it is true it waits 2500 ms, then opens MainUI if the launching intent carried
 * "MainUi" true, or LandActivity if not. Welcome sets the flag and starts this activity again with
 * "MainUi" true, so a first launch passes through here twice.
 */
package com.talretix.onehourparents;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.utils.BitmapLinUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity{
	private boolean youKe=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because a window feature requested after content
		// has been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wecome);
		line_title.setVisibility(View.GONE);
		
		//屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // The pixel size is kept in static fields of DemoApplication, so later code can read it
	    // without asking the display again.
	    DemoApplication.width=dm.widthPixels;
	    DemoApplication.height=dm.heightPixels;
	    
	    ImageView image=(ImageView) findViewById(R.id.image);
	     Bitmap bitmap=BitmapLinUtils.readBitmap(SplashActivity.this, R.drawable.img_splash);
	     // If decoding fails, the image view keeps whatever the layout gives it.
	     if(bitmap!=null){
	     
			     image.setImageBitmap(bitmap);
	     }
	    MobclickAgent.enableEncrypt(true);//是否加密上传
	    youKe=(boolean) SharedPreferencesUtils.getBoolean(mContext, "is_youke", false);
	    
	    // With no stored value the default is false, so the user goes to Welcome with no 2500 ms
	    // wait.
	    if(youKe==false){//进入欢迎界面
	    	  Intent intent = new Intent(SplashActivity.this,Welcome.class);
	          startActivity(intent);
	          finish();
	    }else{
	    	boolean mainUi=getIntent().getBooleanExtra("MainUi", false);
	    	if(mainUi){//进入主页面
		    	  // Each branch calls finish() so the splash screen leaves the back stack and Back
		    	  // does not return to it.
		    	  new Handler().postDelayed(new Runnable() {
		      		@Override
		      		public void run() {
		      		      Intent intent = new Intent(SplashActivity.this,MainUI.class);
		      		     startActivity(intent);
		      		     finish();
		      		}
		      	},2500);
	    	}else{//进入登录页面
	    		 new Handler().postDelayed(new Runnable() {
	        		@Override
	        		public void run() {
	        		      Intent intent = new Intent(SplashActivity.this,LandActivity.class);
	        		     startActivity(intent);
	        		     finish();
	        		}
	        	},2500); 
	    	}
	    }
  
	}
}
