package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.PopJxPopQuYuchildBean;

/**
 * Right column of the area popup: the distances or districts of the chosen group; the checked one
 * is shown in the accent colour.
 */
public class JingXuanQuYuRightAdapter extends ListViewAdapter<PopJxPopQuYuchildBean> {

	public JingXuanQuYuRightAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_jingxuan_pop, null);
		}
		PopJxPopQuYuchildBean bean = myList.get(position);
		TextView text = (TextView) convertView;
		text.setText(bean.getName());
		text.setTextColor(mContext.getResources().getColor(bean.isChecked ? R.color.select_color : R.color.text_color));
		return convertView;
	}
}
