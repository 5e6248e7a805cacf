/*
 * Owns one SQLiteOpenHelper for the app database, whose single person table is keyed by user id.
 * The helper opens the database on the first getWritableDatabase call, and that call creates the
 * table through onCreate.
 */
package com.talretix.onehourparents.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 用户表 person (以用户 id 为键)
 */
public class DBManager {

	private static final String DB_NAME = "onehour.db";
	private static final int DB_VERSION = 1;

	private final SQLiteOpenHelper helper;

	public DBManager(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS person (yonghuid TEXT PRIMARY KEY)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** 删除该用户的记录 */
	public void deleteOldPerson(Person person) {
		// Deleting an id that has no row changes nothing.
		helper.getWritableDatabase().delete("person", "yonghuid = ?", new String[] { person.yonghuid });
	}
}
