/*
 * Holds only the body of the latest inserted message and returns it from query as a one-row,
 * one-column cursor. Insert also notifies observers of the inserted URI. Delete and update change
 * nothing and report zero rows.
 */
package com.zaldezo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** The phone's SMS inbox (content://sms) for the autofill tests: insert delivers a message. */
public class SmsProvider extends ContentProvider {

	/**
	 * Null until the first insert; each insert replaces it, so a query returns at most one row.
	 */
	private String newest;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "body" });
		// Before any insert the cursor is empty but still has its body column.
		if (newest != null) {
			cursor.addRow(new Object[] { newest });
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		newest = values.getAsString("body");
		// Without this, content observers registered on the inbox are never told that a message
		// arrived.
		getContext().getContentResolver().notifyChange(uri, null);
		return uri;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
