/*
 * Posts form parameters to the gateway address built from the url through the shared NetUtils
 * client. The callback runs on the main looper: a body that parses as a JSON object goes to onOk,
 * while a body that is not JSON, or a failed request, is logged and goes to onFail.
 */
package com.talretix.weidianstudent.utils;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * 微店接口请求: POST, 返回解析好的 JSONObject, 在主线程回调
 */
public class HttpUtil {

	public interface HttpCallBack {
		void onOk(JSONObject obj);

		void onFail();
	}

	private static final AsyncHttpClient client = NetUtils.client;

	public static void startHttp(Context context, String url, RequestParams params, final HttpCallBack callBack) {
		// The main-looper handler makes both callbacks run on the UI thread whichever thread
		// starts the request.
		client.post(context, CommLinUtils.gateway(url), params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject obj;
				try {
					// A null body becomes empty text, which JSONObject rejects, so an empty answer
					// reaches onFail; a top-level JSON array fails the same way.
					obj = new JSONObject(responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8));
				} catch (JSONException e) {
					LogUtils.i("返回的不是 json: " + e.getMessage());
					callBack.onFail();
					return;
				}
				callBack.onOk(obj);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.i("请求失败 " + statusCode + ": " + error);
				callBack.onFail();
			}
		});
	}
}
