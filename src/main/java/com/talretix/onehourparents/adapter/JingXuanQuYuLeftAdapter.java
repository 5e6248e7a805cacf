package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.PopJxPopQuYuBean;

/**
 * Left column of the area popup: the groups ("附近", "地区"); the checked group is highlighted like
 * the right column it opens.
 */
public class JingXuanQuYuLeftAdapter extends ListViewAdapter<PopJxPopQuYuBean> {

	public JingXuanQuYuLeftAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_jingxuan_pop, null);
		}
		PopJxPopQuYuBean bean = myList.get(position);
		TextView text = (TextView) convertView;
		text.setText(bean.getName());
		text.setTextColor(mContext.getResources().getColor(bean.isChecked ? R.color.select_color : R.color.text_color));
		text.setBackgroundResource(bean.isChecked ? R.color.wirte : R.color.gray_bg);
		return convertView;
	}
}
