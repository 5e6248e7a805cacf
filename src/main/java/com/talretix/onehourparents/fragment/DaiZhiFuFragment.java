/*
 * Lists the parent's orders in state 1, shown as awaiting payment.
 */
package com.talretix.onehourparents.fragment;

/**
 * 订单: 待支付
 */
public class DaiZhiFuFragment extends DingDanLieBiaoFragment {

	public DaiZhiFuFragment() {
		super("1");
	}
}
