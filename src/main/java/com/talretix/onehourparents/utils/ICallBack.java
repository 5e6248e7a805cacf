/*
 * Callback with one method per dialog button, confirm and cancel.
 */
package com.talretix.onehourparents.utils;

/**
 * 对话框按钮回调
 */
public interface ICallBack {

	void confirm();

	void cancel();
}
