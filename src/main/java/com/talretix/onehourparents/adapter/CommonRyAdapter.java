/*
 * Turns a list into RecyclerView items of one layout. onCreateViewHolder inflates each item from
 * layoutId, and the subclass's convert fills it with the item at its position. The list is held as
 * passed, so changes made to it show only after a notify call such as the one in setDatas.
 */
package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter for one item layout: the owner only fills an item in convert.
 */
public abstract class CommonRyAdapter<T> extends RecyclerView.Adapter<CommonRyViewHolder> {

	protected Context mContext;
	protected List<T> mDatas;
	protected int layoutId;

	public CommonRyAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.layoutId = layoutId;
	}

	/**
	 * Runs on every bind with the item and its position. Holders are reused, so it must set every
	 * view it touches.
	 */
	public abstract void convert(CommonRyViewHolder holder, T item, int position);

	public void setDatas(List<T> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public CommonRyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CommonRyViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
	}

	@Override
	public void onBindViewHolder(CommonRyViewHolder holder, int position) {
		convert(holder, mDatas.get(position), position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as no items.
		return mDatas == null ? 0 : mDatas.size();
	}
}
