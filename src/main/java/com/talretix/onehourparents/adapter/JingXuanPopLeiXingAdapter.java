/*
 * Renders the sort options from myList as single TextView rows, coloured by each bean's isChecked.
 * The owner changes those flags and refreshes the list to move the highlight.
 */
package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.JingXuanPaiXuBean;

/**
 * Sort options of the institution list popup; the checked option is shown in the accent colour.
 */
public class JingXuanPopLeiXingAdapter extends ListViewAdapter<JingXuanPaiXuBean> {

	public JingXuanPopLeiXingAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_jingxuan_pop, null);
		}
		JingXuanPaiXuBean bean = myList.get(position);
		// The row layout's root must itself be a TextView, since the whole row is cast to one.
		TextView text = (TextView) convertView;
		text.setText(bean.getName());
		text.setTextColor(mContext.getResources().getColor(bean.isChecked ? R.color.select_color : R.color.text_color));
		return convertView;
	}
}
