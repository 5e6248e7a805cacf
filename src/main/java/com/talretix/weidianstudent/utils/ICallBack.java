/*
 * Pairs a confirm action with a cancel action for one two-button prompt.
 */
package com.talretix.weidianstudent.utils;

/**
 * 对话框两个按钮的回调
 */
public interface ICallBack {

	void confirm();

	void cancel();
}
