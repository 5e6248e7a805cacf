package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.view.View;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.YKSelectKeCIBean;

import java.util.List;

/**
 * Lessons of a shadow course, one numbered row each with its time. The row's select mark shows
 * only where lessons are being chosen (showSelect); the order confirmation lists them without it.
 */
public class YKSelectKeCiAdapter extends CommonRyAdapter<YKSelectKeCIBean.DataBean.CuListBean> {

	private final boolean showSelect;

	public YKSelectKeCiAdapter(Context context, List<YKSelectKeCIBean.DataBean.CuListBean> datas, int layoutId,
			boolean showSelect) {
		super(context, datas, layoutId);
		this.showSelect = showSelect;
	}

	@Override
	public void convert(CommonRyViewHolder holder, YKSelectKeCIBean.DataBean.CuListBean item, int position) {
		holder.setText(R.id.tv_ykbm_index, String.valueOf(position + 1));
		holder.setText(R.id.tv_ykbm_time, item.startTime + " ~ " + item.endTime);
		holder.getView(R.id.iv_ykbm_select).setVisibility(showSelect ? View.VISIBLE : View.GONE);
	}
}
