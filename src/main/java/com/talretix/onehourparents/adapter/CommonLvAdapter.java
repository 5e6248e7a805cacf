package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List/grid adapter for one row layout: the owner only fills a row in convert. A subclass
 * overrides either convert(holder, item, position) or convert(holder, item); the first one is
 * what getView calls, and by default it hands over to the second.
 */
public abstract class CommonLvAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected int layoutId;

	public CommonLvAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.layoutId = layoutId;
	}

	public void convert(CommonLvViewHolder holder, T item, int position) {
		convert(holder, item);
	}

	public void convert(CommonLvViewHolder holder, T item) {
	}

	public void setDatas(List<T> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	public void addList(List<T> list) {
		mDatas.addAll(list);
		notifyDataSetChanged();
	}

	public void clearAll() {
		mDatas = new ArrayList<T>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonLvViewHolder holder = CommonLvViewHolder.get(mContext, convertView, parent, layoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}
}
