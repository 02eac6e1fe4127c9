/*
 * Opens or creates zaldezo_user.db at version 1, where onCreate makes the user table with its
 * columns stored as text. Each static helper opens a fresh writable connection, runs one statement
 * and closes it.
 */
package com.zaldezo.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts saved on this device: table user(name, pwd, time, realname).
 */
public final class AccountDb extends SQLiteOpenHelper {

	public AccountDb(Context context) {
		super(context, "zaldezo_user.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists user(name varchar(50), pwd varchar(50), time varchar(20), realname varchar(10))");
	}

	/**
	 * Empty while 1 is the only schema version passed to super.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void excuteSql(Context context, String sql) {
		SQLiteDatabase db = new AccountDb(context).getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}

	public static void updateSqlPwd(String account, String password, Context context) {
		SQLiteDatabase db = new AccountDb(context).getWritableDatabase();
		// Bound arguments keep the values out of the SQL text. Every row with this name gets the
		// new password; no row changes when the name is absent.
		db.execSQL("update user set pwd = ? where name = ?", new Object[] { password, account });
		db.close();
	}
}
