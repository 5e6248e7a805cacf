/*
 * Lets a parent pick lessons of one 影课 class and sends them to order confirmation, together with
 * the class's details, the summed hours and the price. onCreate requests the lesson list for the
 * classId extra. On success it stores the response's data and fills a multiple-choice list in the
 * same order as data.cuList. queRen later maps the checked positions back to that list by index.
 * Until the response arrives, data stays null and the confirm button only asks for a choice.
 */
package com.talretix.onehourparents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.YKSelectKeCIBean;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.talretix.weidianstudent.utils.HttpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 影课报名 (plainest form): the lessons of the 影课 class (extra classId) from yingKeKeCiLieBiao; the parent ticks
 * one or more and goes on to YkConfirmOrderActivity with them and the class's course, classroom, teacher and price.
 */
public class YingKeBaoMingActivity extends BaseActivity {

	/**
	 * Lesson-list response, null until it loads. onCreate's callback fills it and queRen reads it.
	 */
	private YKSelectKeCIBean.DataBean data;
	private ListView lv_keci;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yingke_baoming);
		showView("影课报名", View.VISIBLE, View.GONE, View.GONE);
		lv_keci = (ListView) findViewById(R.id.lv_ykbm_keci);
		findViewById(R.id.btn_ykbm_queren).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queRen();
			}
		});
		RequestParams params = new RequestParams();
		params.put("classId", getIntent().getStringExtra("classId"));
		HttpUtil.startHttp(this, CommLinUtils.URL_YINGKEKECILIEBIAO, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				YKSelectKeCIBean bean = GsonUtils.json2Bean(obj.toString(), YKSelectKeCIBean.class);
				// A nonzero code or missing data leaves the screen as it was and shows the
				// server's message.
				if (bean.code != 0 || bean.data == null) {
					showToast(bean.msg);
					return;
				}
				data = bean.data;
				((TextView) findViewById(R.id.tv_ykbm_kecheng)).setText(data.courseName + "\n课堂：" + data.orgName
						+ String.format("\n每课时 ￥%.2f，请选择要报名的课次", data.keChengDanJia));
				List<String> rows = new ArrayList<String>();
				for (YKSelectKeCIBean.DataBean.CuListBean c : data.cuList) {
					rows.add(c.name + "\n" + c.startTime + " ~ " + c.endTime);
				}
				// Row i of this adapter is data.cuList.get(i), and queRen relies on that when it
				// turns checked positions into lessons.
				lv_keci.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_multiple_choice, rows));
			}

			@Override
			public void onFail() {
				showToast("网络连接失败");
			}
		});
	}

	private void queRen() {
		ArrayList<YKSelectKeCIBean.DataBean.CuListBean> selects = new ArrayList<YKSelectKeCIBean.DataBean.CuListBean>();
		SparseBooleanArray checked = lv_keci.getCheckedItemPositions();
		// While data is null the loop ends at once, so selects stays empty and the early return
		// below runs before any data field is read.
		for (int i = 0; data != null && i < data.cuList.size(); i++) {
			if (checked.get(i)) {
				selects.add(data.cuList.get(i));
			}
		}
		if (selects.isEmpty()) {
			showToast("请选择课次");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("selects", selects);
		Intent intent = new Intent(mContext, YkConfirmOrderActivity.class);
		intent.putExtra("data", bundle);
		intent.putExtra("primecourseId", getIntent().getStringExtra("classId"));
		intent.putExtra("orgName", data.orgName);
		intent.putExtra("courseName", data.courseName);
		intent.putExtra("laoShiId", data.laoShiId);
		intent.putExtra("keTangId", data.keTangId);
		intent.putExtra("shangKeDiZhi", data.shangKeDiZhi);
		intent.putExtra("keChengDanJia", data.keChengDanJia);
		// the price is per 课时, an hour of the lessons
		double hours = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			for (YKSelectKeCIBean.DataBean.CuListBean c : selects) {
				// Each lesson adds its length in hours from its full timestamps. For example,
				// 14:00:00 to 15:30:00 is 5,400,000 ms, or 1.5 hours.
				hours += (format.parse(c.endTime2).getTime() - format.parse(c.startTime2).getTime()) / 3600000.0;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Rounding happens only after summing. Two 1.5-hour lessons at 50.00 per hour give
		// zongKeShi 3 and price 150. A single 45-minute lesson gives 0.75 hours, so zongKeShi 1
		// and price round(37.5) = 38.
		intent.putExtra("zongKeShi", (int) Math.round(hours));
		intent.putExtra("price", (int) Math.round(data.keChengDanJia * hours));
		intent.putExtra("xueDuan", data.xueDuan);
		intent.putExtra("xueKe", data.xueKe);
		intent.putExtra("banJiUuid", data.banJiUuid);
		startActivity(intent);
	}
}
