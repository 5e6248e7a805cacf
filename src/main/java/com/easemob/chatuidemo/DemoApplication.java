/*
 * Keeps process-wide state that every screen reads: the signed-in user, location, chosen city, a
 * cached grade/subject dictionary and the list of open activities. It also sends form POST
 * requests through xUtils. onCreate stores the instance that getInstance hands out and sets up
 * ImageLoader, so getInstance returns null until the application has been created. BaseActivity
 * registers and unregisters each screen through addActivity and removeActivity, and exit finishes
 * every screen still in that list. The dictionary is read lazily, from the cached bean first and
 * then from the JSON that setXueDuanNianJiXueKeJson saved; saveOAuth and logout keep the in-memory
 * user and its saved JSON in step.
 */
package com.easemob.chatuidemo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.talretix.onehourparents.bean.DingDanBean;
import com.talretix.onehourparents.bean.LandUser;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态（登录用户、位置、城市、年级学科字典）和 xUtils 的 POST 请求。
 */
public class DemoApplication extends Application {

	/**
	 * Set in onCreate and static, so any class can reach the application without a Context.
	 */
	private static DemoApplication instance;

	public static int width;
	public static int height;
	/** 当前选择的城市 */
	public static String lastCityId;
	/**
	 * Display name paired with lastCityId; MainUI sets both together in selectCity.
	 */
	public static String lastCity;
	/** 环信是否登录成功 */
	public static boolean HuanXinLoginOk = false;

	/**
	 * Null until saveOAuth runs and null again after logout; callers check isLan before they read
	 * its yongHuId.
	 */
	public LandUser landUser;
	public String weiDuX;
	public String jingDuY;
	/** 是否已登录（否则是游客） */
	public boolean isLan = false;
	/** 游客退出到登录页 */
	public boolean YouKeTuiChu = false;
	public List<DingDanBean.shangKeShiJian> shangKeTimeList;
	public ParentInfo parentInfo = new ParentInfo();
	public ToastCommom toastCommom = new ToastCommom();

	/**
	 * Null means not loaded yet; getXueDuanNianJiXueKeListBean fills it, or
	 * setXueDuanNianJiXueKeListBean replaces it.
	 */
	private XueDuanNianJiXueKeListBean xueDuanNianJiXueKeListBean;
	/**
	 * Holds activities in creation order; BaseActivity adds each one in onCreate and removes it in
	 * onDestroy.
	 */
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static DemoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Universal Image Loader must be initialised before any displayImage call, such as the
		// ones in ChatActivity and KeTangZhuYeActivity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** 打印当前打开的界面 */
	public void printActivity() {
		for (Activity activity : activityList) {
			Log.i("DemoApplication", "activity: " + activity.getClass().getSimpleName());
		}
	}

	/** 关闭所有界面，退出程序 */
	public void exit() {
		// Iterates over a copy, because finishing an activity can lead to removeActivity changing
		// the list during the loop.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		// The list is emptied here rather than waiting for each activity's onDestroy.
		activityList.clear();
	}

	public XueDuanNianJiXueKeListBean getXueDuanNianJiXueKeListBean() {
		if (xueDuanNianJiXueKeListBean == null) {
			String json = SharedPreferencesUtils.getString(this, "xueDuanNianJiXueKeJson", "");
			// A missing or empty saved string leaves the bean null, so callers must handle null
			// until the dictionary has been fetched and saved.
			if (json != null && json.length() > 0) {
				// Parsed only once; later calls return this cached object.
				xueDuanNianJiXueKeListBean = new Gson().fromJson(json, XueDuanNianJiXueKeListBean.class);
			}
		}
		return xueDuanNianJiXueKeListBean;
	}

	public void setXueDuanNianJiXueKeListBean(XueDuanNianJiXueKeListBean bean) {
		xueDuanNianJiXueKeListBean = bean;
	}

	/** 年级学科字典的原始 json 存到本地，下次启动可用 */
	public void setXueDuanNianJiXueKeJson(String json) {
		// Saves only the JSON and leaves the cached bean as it is, so callers set the bean
		// separately.
		SharedPreferencesUtils.putString(this, "xueDuanNianJiXueKeJson", json);
	}

	/** 保存登录成功的用户信息 */
	public void saveOAuth(LandUser user) {
		landUser = user;
		// The same user id fills both chat identity fields.
		parentInfo.pId = user.yongHuId;
		parentInfo.ruankoUserName = user.yongHuId;
		// The key holds the user as JSON; logout overwrites it with an empty string. isLan is not
		// changed here.
		SharedPreferencesUtils.putString(this, "landUser", new Gson().toJson(user));
	}

	public void setUserName(String userName) {
		SharedPreferencesUtils.putString(this, "userName", userName);
	}

	/** 退出登录：清除用户，退出聊天服务 */
	public void logout(EMCallBack callBack) {
		landUser = null;
		isLan = false;
		HuanXinLoginOk = false;
		// The saved user is cleared as well as the in-memory one; callBack.onSuccess then runs
		// synchronously, before logout returns.
		SharedPreferencesUtils.putString(this, "landUser", "");
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	/** 表单 POST，回调在主线程 */
	public void doPost(String url, RequestParams params, final httpCallBack callBack) {
		// The url is passed through CommLinUtils.gateway, and a null params becomes an empty
		// RequestParams, so a call can post no fields.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, CommLinUtils.gateway(url), params == null ? new RequestParams() : params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						callBack.onSuccess(responseInfo);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onFailure(error, msg);
					}
				});
	}

	/**
	 * Lets callers of doPost receive results without implementing xUtils' RequestCallBack.
	 */
	public static abstract class httpCallBack {
		public abstract void onSuccess(ResponseInfo<String> responseInfo);

		public abstract void onFailure(HttpException error, String msg);
	}

	/** 家长在聊天服务里的身份 */
	public static class ParentInfo {
		public String pId;
		public String ruankoUserName;
	}

	/** 带图片的提示 */
	public static class ToastCommom {
		/**
		 * Builds a new horizontal layout on each call, with the image to the left of the text, and
		 * shows it as a short custom toast.
		 */
		public void ToastShow(Context context, String text, int imageRes) {
			LinearLayout layout = new LinearLayout(context);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			ImageView image = new ImageView(context);
			image.setImageResource(imageRes);
			TextView textView = new TextView(context);
			textView.setText(text);
			layout.addView(image);
			layout.addView(textView);
			Toast toast = new Toast(context);
			toast.setView(layout);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
