/*
 * Shows a web page under the shared title bar. The title extra becomes the heading, and the url
 * extra is passed through CommLinUtils.gateway and loaded into the WebView.
 */
package com.easemob.chatuidemo.adapter;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.CommLinUtils;

/**
 * 网页界面: 标题为 extra "title", 打开 extra "url" 的网页
 */
public class Activity_ShowAdvertis extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_advertis);
		String title = getIntent().getStringExtra("title");
		showView(title == null ? "" : title, 0, 4, 4);
		WebView webview = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
		// browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(CommLinUtils.gateway(getIntent().getStringExtra("url")));
	}
}
