/*
 * Lists ended orders by handing the order-list parent a comma-separated status filter.
 */
package com.talretix.onehourparents.fragment;

/**
 * 订单: 已结束 (完成、关闭、取消、过期)
 */
public class YiJieShuFragment extends DingDanLieBiaoFragment {

	public YiJieShuFragment() {
		super("2,7,8,9,10,11,12");
	}
}
