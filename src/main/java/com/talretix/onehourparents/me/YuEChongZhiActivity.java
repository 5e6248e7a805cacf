// Billing stand-in for topping up the balance from the older wallet: the same screen as ChongZhiActivity,
// every payment answers unpaid.
package com.talretix.onehourparents.me;

/**
 * 余额充值
 */
public class YuEChongZhiActivity extends ChongZhiActivity {
}
