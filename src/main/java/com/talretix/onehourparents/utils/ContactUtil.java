/*
 * Queries every phone-number row of the contacts provider and turns each into a PhoneContactBean
 * of name and normalised number. A contact with several numbers yields one entry per number.
 */
package com.talretix.onehourparents.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.talretix.onehourparents.bean.PhoneContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录
 */
public class ContactUtil {

	private final Context context;

	public ContactUtil(Context context) {
		this.context = context;
	}

	/** 所有联系人的名字和号码 (号码去掉空格、横线和 +86) */
	public List<PhoneContactBean> getContacts() {
		List<PhoneContactBean> list = new ArrayList<PhoneContactBean>();
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		// No cursor gives an empty list.
		if (cursor == null) {
			return list;
		}
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String number = cursor.getString(1);
			// Rows with no number are skipped.
			if (number == null) {
				continue;
			}
			// Whitespace and dashes go first, so "+86 138-1234-5678" becomes "+8613812345678" and
			// then "13812345678".
			number = number.replaceAll("[\\s-]", "");
			if (number.startsWith("+86")) {
				number = number.substring(3);
			}
			// A contact with no name is listed under its number.
			list.add(new PhoneContactBean(name == null ? number : name, number));
		}
		cursor.close();
		return list;
	}
}
