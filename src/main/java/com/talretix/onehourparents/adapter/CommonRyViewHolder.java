/*
 * Holds one item view and a per-holder cache from view id to child view, so repeated binds skip
 * findViewById. setText and setOnClickListener both go through that cache.
 */
package com.talretix.onehourparents.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Item holder of CommonRyAdapter: caches the child views of one item by id.
 */
public class CommonRyViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();

	public CommonRyViewHolder(View itemView) {
		super(itemView);
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	/**
	 * The view with viewId must be a TextView, or the cast fails.
	 */
	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
	}
}
