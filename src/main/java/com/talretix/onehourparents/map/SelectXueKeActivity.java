/*
 * Shows a list of subject names and returns the tapped one to the caller under "kemu". The names
 * come from NianJiXueKeUtil.buXianXueKeList, leaving out the entry at index 0. The row whose name
 * equals the "xueKe" extra gets a check icon.
 */
package com.talretix.onehourparents.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectXueKeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Backs both the adapter and the click handler, so a click position maps directly to a name in
	 * this list.
	 */
	private List<String> chilList;
	private String xueKe_param;
	List<XueDuanNianJiXueKeListBean.XueKeListEntity> mXueKeListEntities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_children);
		showView("辅导科目", 0, 8, 8);
		img_fanhui.setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.childrenList);
		findViewById(R.id.rl_kola).setVisibility(View.GONE);

		mXueKeListEntities = NianJiXueKeUtil.buXianXueKeList();

		chilList = new ArrayList<>();
		for (int i = 1; i < mXueKeListEntities.size(); i++) {
			chilList.add(mXueKeListEntities.get(i).getName());
		}

		MyAdapter adapter = new MyAdapter(mContext);
		adapter.setList(chilList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final String kemu = chilList.get(position);
				Intent intent = new Intent();
				intent.putExtra("kemu", kemu);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		
		Intent intent = getIntent();
		// Read at the end of onCreate; rows are bound in getView only after onCreate returns, so
		// the check mark sees this value. A null or empty value means no row is marked.
		xueKe_param = intent.getStringExtra("xueKe");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;

		}
	}

	class Holder {
		TextView text_pxixu;
		ImageView img_duihao;
	}

	class MyAdapter extends ListViewAdapter<String> {
		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(mContext, R.layout.item_paixu_list, null);
				holder.text_pxixu = (TextView) convertView.findViewById(R.id.text_pxixu);
				holder.img_duihao = (ImageView) convertView.findViewById(R.id.img_duihao);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.text_pxixu.setText(chilList.get(position));
			// Hidden on every bind before the match test, because a recycled row may still show
			// the icon from an earlier position.
			holder.img_duihao.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(xueKe_param)) {
				// The match is an exact, case-sensitive comparison with the row's name.
				if (xueKe_param.equals(myList.get(position))) {
					holder.img_duihao.setImageResource(R.drawable.icon_tab_yes);
					holder.img_duihao.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}
	}
}
