/*
 * Serves pages from a list of fragments given at construction. The page count is the list size,
 * and the list is kept as passed.
 */
package com.talretix.onehourparents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments: page i is fragments.get(i).
 */
public class MyFmPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

	private final List<T> fragments;

	public MyFmPagerAdapter(FragmentManager fm, List<T> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
