/*
 * Takes the chat account id and password from the start intent and logs in through EMChatManager.
 * On success it sets DemoApplication.HuanXinLoginOk. Success and failure both log and stop the
 * service.
 */
package com.talretix.onehourparents.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.utils.LogUtils;

/**
 * 登录成功后在后台登录环信聊天服务。
 */
public class LoginHxService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent skips the login.
		if (intent != null) {
			String huanXinId = intent.getStringExtra("huanXinId");
			String huanXinMima = intent.getStringExtra("huanXinMima");
			EMChatManager.getInstance().login(huanXinId, huanXinMima, new EMCallBack() {
				@Override
				public void onSuccess() {
					DemoApplication.HuanXinLoginOk = true;
					LogUtils.i("环信登录成功");
					stopSelf();
				}

				@Override
				public void onError(int code, String message) {
					LogUtils.i("环信登录失败 " + message);
					stopSelf();
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
		}
		// The service is not restarted if its process is killed mid-login, so another start is
		// needed to try again.
		return START_NOT_STICKY;
	}
}
