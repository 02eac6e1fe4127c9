/*
 * Stateless static helpers: each call takes the Context it needs and keeps nothing between calls.
 * Preferences are read and written as strings in private mode under a named file, and both the
 * hashing and the Base64 encoding work on UTF-8 bytes.
 */
package com.zaldezo.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtil {

	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		// Flags 0 adds none; a caller needing a flag such as FLAG_ACTIVITY_NEW_TASK uses the
		// four-argument form.
		startActivity(context, cls, extras, 0);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle extras, int flags) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// setFlags replaces any flags already on the Intent rather than adding to them.
		intent.setFlags(flags);
		context.startActivity(intent);
	}

	/** UTF-8 URL encoding; null gives "". */
	public static String toURLEncoded(String str) {
		if (str == null) {
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static boolean judgeStrNull(String str) {
		// Whitespace-only counts as empty: "  " gives true, " a " gives false.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Same test as judgeStrNull under another name.
	 */
	public static boolean getTextIsNull(String str) {
		return judgeStrNull(str);
	}

	public static String getSharedPreferences(Context context, String name, String key) {
		// A missing key gives "", never the default null.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setSharedPreferences(String name, String key, String value, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes to disk before returning, on the calling thread.
		editor.commit();
	}

	public static String GetApplicationMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing meta-data bundle and a missing key both give null; a numeric value comes
			// back as its toString, e.g. 123 becomes "123".
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean checkApkExist(Context context, String packageName) {
		try {
			// Flags 0: only whether the package manager finds the package matters.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255 so %02x gives two digits, e.g. byte
				// -1 gives "ff"; the 16 digest bytes make 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static String getBase64(String str) {
		// NO_WRAP leaves out line breaks, so output of any length stays on one line.
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
