package com.zaldezo.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches content://sms; on a change it sends the code of the newest message to its handler as
 * message 10000.
 */
public final class SmsContentObserver extends ContentObserver {

	private final Context context;
	private final Handler handler;

	public SmsContentObserver(Context context, Handler handler) {
		// Passing the handler to super makes onChange run on that handler's thread.
		super(handler);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		// The query can return null, and then nothing is sent.
		if (cursor == null) {
			return;
		}
		if (cursor.moveToFirst()) {
			// Example: "Your code is 483920." yields "483920"; a 3-digit number is skipped, and a
			// run of 10 digits yields its first 8.
			Matcher matcher = Pattern.compile("\\d{4,8}").matcher(cursor.getString(0));
			if (matcher.find()) {
				handler.obtainMessage(10000, matcher.group()).sendToTarget();
			}
		}
		cursor.close();
	}
}
