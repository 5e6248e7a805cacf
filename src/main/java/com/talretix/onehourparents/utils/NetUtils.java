package com.talretix.onehourparents.utils;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * 网络请求: POST, 结果在主线程回调
 */
public class NetUtils {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(20 * 1000);
	}

	public static void doPost(Context context, String url, RequestParams params, final HttpCallBack callBack) {
		client.post(context, CommLinUtils.gateway(url), params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				callBack.onOk(toStr(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				callBack.onFail(toStr(responseBody), error);
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				callBack.onProgress((int) bytesWritten, (int) totalSize);
			}
		});
	}

	private static String toStr(byte[] body) {
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}
}
