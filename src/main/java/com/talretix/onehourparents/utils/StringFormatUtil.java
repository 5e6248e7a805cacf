/*
 * Formats a money value of any type by its string form, dropping trailing zeros after the decimal
 * point.
 */
package com.talretix.onehourparents.utils;

import java.math.BigDecimal;

/**
 * 金额显示: 去掉小数末尾的 0, 如 "20.00" -> "20", "12.50" -> "12.5"
 */
public class StringFormatUtil {

	public static String moneyToStr(Object money) {
		if (money == null || money.toString().trim().length() == 0) {
			return "0";
		}
		try {
			BigDecimal value = new BigDecimal(money.toString().trim()).stripTrailingZeros();
			// "20.00" becomes 2E+1 with scale -1 after stripping, and setScale(0) returns it to 20
			// before printing.
			return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
		} catch (NumberFormatException e) {
			// Text that is not a number, such as "free", comes back unchanged.
			return money.toString();
		}
	}

	/** 课程价格, 与金额同样显示 */
	public static String keciToStr(Object price) {
		return moneyToStr(price);
	}
}
