/*
 * Order list for the "all" tab: it hands DingDanLieBiaoFragment an empty status filter.
 */
package com.talretix.onehourparents.fragment;

/**
 * 订单: 全部
 */
public class QuanBuFragment extends DingDanLieBiaoFragment {

	public QuanBuFragment() {
		super("");
	}
}
