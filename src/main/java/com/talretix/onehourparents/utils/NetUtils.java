/*
 * Sends form POSTs through one shared AsyncHttpClient and reports each outcome to an HttpCallBack
 * on the main thread. doPost first passes the URL through CommLinUtils.gateway, then decodes
 * response bodies as UTF-8 strings before handing them on.
 */
package com.talretix.onehourparents.utils;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 网络请求: POST, 结果在主线程回调
 */
public class NetUtils {

	/** 与微店 HttpUtil 共用; 每个请求用自己的 HttpContext: 请求在线程池里同时进行, 共用的 context 会把别的请求的连接交给它 */
	public static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// A BasicHttpContext with the shared context as parent: lookups fall back to shared
			// attributes, while attributes this request sets stay in its own context.
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};

	static {
		// 20 seconds, applied to both connecting and reading.
		client.setTimeout(20 * 1000);
	}

	public static void doPost(Context context, String url, RequestParams params, final HttpCallBack callBack) {
		// The handler is bound to the main looper, so callbacks run on the UI thread even when
		// doPost is called from another thread.
		client.post(context, CommLinUtils.gateway(url), params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				callBack.onOk(toStr(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// statusCode is not passed on. When no response arrived, as on a timeout,
				// responseBody is null.
				callBack.onFail(toStr(responseBody), error);
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				// Byte counts are narrowed from long to int for the callback.
				callBack.onProgress((int) bytesWritten, (int) totalSize);
			}
		});
	}

	private static String toStr(byte[] body) {
		// A null body stays null rather than becoming "", so onFail can tell that nothing came
		// back.
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}
}
