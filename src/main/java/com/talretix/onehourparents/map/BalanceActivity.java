/*
 * Shows the wallet totals passed in as extras, then appends up to ten transaction records fetched
 * from jiaoYiJiLu. yuE holds the totals text so the reply can rebuild the whole screen from it
 * plus the record lines. Nothing shown first is lost that way.
 */
package com.talretix.onehourparents.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.JiaoYiJiLuBean;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;

/**
 * 余额: 钱包传来的总金额 zongJinE、可用金额 keYongJinE, 下面是余额明细 (交易记录第一页)
 */
public class BalanceActivity extends BaseActivity {

	private TextView tv_info;
	private String yuE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("余额", View.VISIBLE, View.GONE, View.GONE);
		tv_info = (TextView) findViewById(R.id.tv_stand_in_info);
		yuE = "总金额: ￥" + orZero(getIntent().getStringExtra("zongJinE"));
		// The available-amount line appears only when the caller sent that extra. A missing total
		// still shows as ￥0.
		if (getIntent().hasExtra("keYongJinE")) {
			yuE += "\n可用金额: ￥" + orZero(getIntent().getStringExtra("keYongJinE"));
		}
		tv_info.setText(yuE);
		getDataForNet();
	}

	private static String orZero(String s) {
		// Null or empty gives "0"; any other string is returned unchanged.
		return s == null || s.length() == 0 ? "0" : s;
	}

	// 余额明细
	private void getDataForNet() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);
		params.put("jiaoYiLeiXing", "0");
		params.put("caoZuoLeiXing", "0");
		params.put("dangQianYeMa", "1");
		// First page only, at most ten records, with both type filters sent as "0".
		params.put("meiYeShuLiang", "10");
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/jiaoYiJiLu", params, new HttpCallBack() {

			@Override
			public void onOk(String json) {
				JiaoYiJiLuBean bean = GsonUtils.json2Bean(json, JiaoYiJiLuBean.class);
				// A code other than "1" toasts the server message and keeps the totals-only text.
				if (!"1".equals(bean.code)) {
					showToast(bean.message);
					return;
				}
				StringBuilder sb = new StringBuilder(yuE).append("\n\n余额明细");
				if (bean.list == null || bean.list.isEmpty()) {
					sb.append("\n暂无记录");
				} else {
					for (JiaoYiJiLuBean.JiaoYiItem item : bean.list) {
						// One line per record: date text, operation type text, then the amount
						// after ￥.
						sb.append("\n").append(item.caoZuoRiQiStr).append("  ").append(item.caoZuoLeiXingStr)
								.append("  ￥").append(item.jinQian);
					}
				}
				tv_info.setText(sb);
			}

			@Override
			public void onFail(String json, Throwable error) {
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
		});
	}
}
