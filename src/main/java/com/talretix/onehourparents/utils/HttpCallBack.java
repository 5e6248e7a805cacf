package com.talretix.onehourparents.utils;

/**
 * 网络请求回调 (NetUtils.doPost), 在主线程回调
 */
public interface HttpCallBack {

	/** 请求成功, json 为服务器返回的内容 */
	void onOk(String json);

	/** 请求失败, json 为服务器返回的内容(可能为 null) */
	void onFail(String json, Throwable error);

	/** 上传/下载进度 */
	void onProgress(int bytesWritten, int totalSize);
}
