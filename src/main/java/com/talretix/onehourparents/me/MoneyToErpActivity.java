// Billing stand-in for moving wallet money out to a school's ERP account: the same screen as
// MoneyIntoActivity, every transfer answers unpaid.
package com.talretix.onehourparents.me;

/**
 * 转出
 */
public class MoneyToErpActivity extends MoneyIntoActivity {

	@Override
	protected String fangXiang() {
		return "转出";
	}
}
