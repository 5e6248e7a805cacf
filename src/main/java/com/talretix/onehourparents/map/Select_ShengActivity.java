/*
 * Lets the user pick a province and then a city from the sheng_shi string array, saving each
 * choice to shared preferences, then opens Select_QuActivity for the district. One list serves
 * both levels: rows holds the parsed entry behind each visible line, and sheng records whether the
 * province step is done. When the screen is opened with a TeacherList extra, a leading "不限" row
 * returns buxian at once. After the district screen returns, this screen closes only if the
 * shengshixianfanhui preference reads true.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 请选择省 / 市: 选中的省市存入偏好设置, 再到 Select_QuActivity 选区; 老师列表来的可选 "不限" (返回 buxian)
 */
public class Select_ShengActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ArrayAdapter<String> adapter;
	/** 列表每行: 省id, 省, 市id, 市; null 为 "不限" */
	private List<String[]> rows = new ArrayList<String[]>();
	/**
	 * Null until a province is tapped; after that every tap is treated as a city pick.
	 */
	private String[] sheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sheng_shi_xian_list);
		showView("请选择省", 0, 4, 4);
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new ArrayAdapter<String>(this, R.layout.item_paixu_list, R.id.text_pxixu);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		showList(null);
	}

	/** shengId 为 null 时列出省, 否则列出这个省的市 */
	private void showList(String shengId) {
		rows.clear();
		adapter.clear();
		// The "不限" row appears only at province level, and only when the caller passed a
		// TeacherList extra.
		if (shengId == null && getIntent().getStringExtra("TeacherList") != null) {
			rows.add(null);
			adapter.add("不限");
		}
		for (String item : getResources().getStringArray(R.array.sheng_shi)) {
			String[] s = item.split(",");
			// At province level, getPosition skips province names already listed, so two entries
			// with the same s[1] add one line. At city level, only entries whose s[0] equals
			// shengId are kept.
			if (shengId == null ? adapter.getPosition(s[1]) < 0 : shengId.equals(s[0])) {
				rows.add(s);
				adapter.add(shengId == null ? s[1] : s[3]);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] s = rows.get(position);
		if (s == null) {
			setResult(RESULT_OK, new Intent().putExtra("buxian", "buxian"));
			finish();
		} else if (sheng == null) {
			sheng = s;
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuSheng", s[1]);
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuSheng_int", s[0]);
			SharedPreferencesUtils.putString(mContext, "fapiao_sheng", s[1]);
			text_title.setText("请选择市");
			showList(s[0]);
		} else {
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuShi", s[3]);
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuShi_int", s[2]);
			SharedPreferencesUtils.putString(mContext, "fapiao_shi", s[3]);
			// Cleared before the district screen opens, so onActivityResult finishes only if this
			// flag reads true on return.
			SharedPreferencesUtils.putBoolean(mContext, "shengshixianfanhui", false);
			startActivityForResult(new Intent(mContext, Select_QuActivity.class).putExtra("proviceID", s[2]), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选了区就回到来的界面
		if (SharedPreferencesUtils.getBoolean(mContext, "shengshixianfanhui", false)) {
			finish();
		}
	}
}
