package com.talretix.onehourparents.fragment;

/**
 * 订单: 待授课 (已支付, 待确认授课)
 */
public class DaiShouKeFragment extends DingDanLieBiaoFragment {

	public DaiShouKeFragment() {
		super("4,5,6");
	}
}
