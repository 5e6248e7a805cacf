/*
 * Reads the phone's contacts on a worker thread and hands them to the main thread through
 * mHandler. It then posts all their numbers in one request and lists each contact with the
 * server's status for it. The handler's message code picks the path: 1 for a SecurityException
 * while reading, any other code carries the contact list. Reply entries are matched to contacts by
 * index. Each row either offers an add button leading to AskVerifyActivity or marks the contact as
 * already added, and rows with a yongHuId open that user's profile.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.PhoneContactBean;
import com.talretix.onehourparents.bean.ShouJiLianXiRenLieBiao;
import com.talretix.onehourparents.utils.ContactUtil;
import com.talretix.onehourparents.xutls.GsonUtils;

import java.util.List;

/**
 * 手机联系人: 读取手机通讯录, 向服务器查询这些号码 (已注册的可查看资料, 已是好友的显示已添加), 添加 -> 邀请验证
 */
public class PhoneCantactsActivity extends BaseActivity {

	private ListView listView;
	private TextView tv_no_result;
	private MyAdapter adapter;

	/** 1: 读取联系人权限被拒绝, 0: 读到的联系人 */
	private Handler mHandler = new Handler() {
		// The Handler is created while the activity is being constructed on the main thread, so
		// this runs there and may touch views and show toasts.
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showToast("读取联系人权限被拒绝");
			} else {
				// The cast is unchecked because Message.obj is an Object; only the worker thread's
				// what=0 message puts a list here.
				showContacts((List<PhoneContactBean>) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_contacts);
		showView("手机联系人", View.VISIBLE, View.GONE, View.GONE);
		listView = (ListView) findViewById(R.id.listView);
		tv_no_result = (TextView) findViewById(R.id.tv_no_result);
		adapter = new MyAdapter(mContext);
		listView.setAdapter(adapter);
		// Contacts are read off the main thread, and the result reaches the views only by crossing
		// back through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mHandler.obtainMessage(0, new ContactUtil(mContext).getContacts()).sendToTarget();
				} catch (SecurityException e) {
					// A missing contacts permission surfaces as a SecurityException; it becomes
					// message 1 instead of ending the thread with an exception.
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages still queued, so a contact result that was already posted is not
		// delivered to a destroyed screen.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void showContacts(List<PhoneContactBean> list) {
		// An empty contact list skips the network request entirely and shows the no-result text
		// instead.
		if (list.isEmpty()) {
			tv_no_result.setText("您当前没有手机联系人!");
			tv_no_result.setVisibility(View.VISIBLE);
		} else {
			getDataForNet(list);
		}
	}

	/** 这些手机号对应的用户 (服务器按发送的顺序回答) */
	private void getDataForNet(final List<PhoneContactBean> list) {
		StringBuilder shouJiHaoMas = new StringBuilder();
		for (PhoneContactBean bean : list) {
			// A separator is added only once the builder is non-empty, so numbers A, B, C become
			// "A,B,C" with no leading or trailing comma.
			shouJiHaoMas.append(shouJiHaoMas.length() == 0 ? "" : ",").append(bean.Phone);
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.yongHuId);
		params.addBodyParameter("shouJiHaoMas", shouJiHaoMas.toString());
		// The dialog opened here is closed on every path: success, server error code, and HTTP
		// failure.
		showProgressDialog();
		application.doPost("http://203.0.113.10:8080/onehour_gateway/shouJiLianXiRenLieBiao", params, new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ShouJiLianXiRenLieBiao bean = GsonUtils.json2Bean(responseInfo.result, ShouJiLianXiRenLieBiao.class);
				if ("1".equals(bean.code) && bean.list != null) {
					// Reply entries and contacts are paired by position, stopping at the shorter
					// list. Contacts beyond the reply keep the values they already had.
					for (int i = 0; i < bean.list.size() && i < list.size(); i++) {
						list.get(i).biaoZhi = bean.list.get(i).biaoZhi;
						list.get(i).touXiangUrl = bean.list.get(i).touXiangUrl;
						list.get(i).yongHuId = bean.list.get(i).yongHuId;
					}
					// The adapter receives the list only on code "1" with a non-null list.
					// Otherwise the server message is toasted and the list stays empty.
					adapter.setList(list);
				} else {
					showToast(bean.message);
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
			}
		});
	}

	class MyAdapter extends ListViewAdapter<PhoneContactBean> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled rows are reused as they are. Every view state below is set again on
				// each call, so nothing carries over from the previous contact.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_phone_item, null);
			}
			final PhoneContactBean bean = myList.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.DisPlayName + "  " + bean.Phone);
			Button btn_add = (Button) convertView.findViewById(R.id.btn_add);
			// 标识为 2 (已是好友) 时显示已添加, 否则显示添加
			btn_add.setVisibility("2".equals(bean.biaoZhi) ? View.GONE : View.VISIBLE);
			convertView.findViewById(R.id.tv_yitianjia).setVisibility("2".equals(bean.biaoZhi) ? View.VISIBLE : View.GONE);
			// The click listener is replaced on each bind, so a recycled button always acts on the
			// current row's bean.
			btn_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The request text starts with the user's zhenShiXingMin, or niCheng when that
					// is empty; the contact's number goes along as shouJiHaoMa.
					startActivity(new Intent(mContext, AskVerifyActivity.class).putExtra("shouJiHaoMa", bean.Phone)
							.putExtra("neiRong", "我是" + (TextUtils.isEmpty(application.landUser.zhenShiXingMin)
									? application.landUser.niCheng : application.landUser.zhenShiXingMin)));
				}
			});
			// 已注册的联系人: 查看资料
			convertView.setOnClickListener(TextUtils.isEmpty(bean.yongHuId) ? null : new View.OnClickListener() {
				// Only rows with a yongHuId get this listener. For the others null is set, which
				// also clears a listener left on a recycled row.
				@Override
				public void onClick(View v) {
					startActivity(new Intent(mContext, RecommendFriendDataActivity.class)
							.putExtra("yongHuId", bean.yongHuId).putExtra("type", 1));
				}
			});
			return convertView;
		}
	}
}
