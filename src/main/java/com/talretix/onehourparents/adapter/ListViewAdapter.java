package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in myList. Subclasses only write getView and read
 * their rows from myList; the owner swaps, appends or removes rows through the methods here, and
 * each of them redraws the list.
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {

	protected Context context;
	protected Context mContext;
	public List<T> myList = new ArrayList<T>();

	public ListViewAdapter(Context context) {
		this.context = context;
		this.mContext = context;
	}

	/** Shows exactly the given rows (the list itself is kept, not copied). */
	public void setList(List<T> list) {
		myList = list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return myList;
	}

	/** Appends a page of rows after the current ones. */
	public void addList(List<T> list) {
		if (myList == null) {
			myList = new ArrayList<T>();
		}
		myList.addAll(list);
		notifyDataSetChanged();
	}

	/** Drops every row; the caller's list passed to setList is left as it was. */
	public void clearAll() {
		myList = new ArrayList<T>();
		notifyDataSetChanged();
	}

	public void removeItem(T item) {
		myList.remove(item);
		notifyDataSetChanged();
	}

	public void removeItemIndex(int position) {
		myList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return myList == null ? 0 : myList.size();
	}

	@Override
	public T getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
