// Plainest form of a screen that the first commit only starts: it loads the classroom page (huoQuKeTangZhuYe) and shows it.
package com.talretix.onehourparents.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.KeTangZhuYeBean;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.xutls.GsonUtils;

/**
 * 课堂主页：课堂的名称、评分、地址、营业时间和电话（huoQuKeTangZhuYe）。
 * extras: keTangId, touXiangUrl, type (0 首页推荐, 1 精选课堂主页)
 */
public class KeTangZhuYeActivity extends BaseActivity {

	/**
	 * Shows the avatar passed in at once, then fills the remaining fields from the
	 * huoQuKeTangZhuYe reply for the keTangId extra.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ketangzhuye);
		showView("课堂主页", View.VISIBLE, View.GONE, View.GONE);
		// The avatar comes from the extra, so it appears before the request returns.
		ImageTools.getImageLoader().displayImage(getIntent().getStringExtra("touXiangUrl"),
				(ImageView) findViewById(R.id.iv_ketang_touxiang), ImageTools.getFadeOptionsDefault());
		RequestParams params = new RequestParams();
		params.put("keTangId", getIntent().getStringExtra("keTangId"));
		// Signed-in users also send their yongHuId; guests send only keTangId.
		if (application.isLan) {
			params.put("yongHuId", application.landUser.yongHuId);
		}
		NetUtils.doPost(mContext, CommLinUtils.URL + "huoQuKeTangZhuYe", params, new HttpCallBack() {
			@Override
			public void onOk(String json) {
				KeTangZhuYeBean bean = GsonUtils.json2Bean(json, KeTangZhuYeBean.class);
				// A null bean or an empty list counts as no classroom; the toast shows the
				// server's message when there is one, otherwise 课堂不存在.
				if (bean == null || bean.list == null || bean.list.isEmpty()) {
					showToast(bean == null || bean.message == null ? "课堂不存在" : bean.message);
					return;
				}
				// Only the first list item is used. Opening hours are whole hours, so a start of 8
				// and an end of 20 show as 8:00-20:00.
				KeTangZhuYeBean.KtZhuYeBean k = bean.list.get(0);
				((TextView) findViewById(R.id.tv_ketang_mingcheng)).setText(k.changDiMing);
				((TextView) findViewById(R.id.tv_ketang_pingfen)).setText(k.pingJiaFenShu + "分  |  ￥" + k.jiaGe + "/小时");
				((TextView) findViewById(R.id.tv_ketang_dizhi)).setText("地址：" + k.keTangDiZhi);
				((TextView) findViewById(R.id.tv_ketang_shijian)).setText("营业时间：" + k.kaiShiYingYeShiJian + ":00-" + k.jieShuYingYeShiJian + ":00");
				((TextView) findViewById(R.id.tv_ketang_dianhua)).setText("电话：" + k.dianHua);
			}

			@Override
			public void onFail(String json, Throwable error) {
				// A network failure only shows a toast, and the fields keep their layout defaults.
				showToast("网络连接失败");
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
		});
	}
}
