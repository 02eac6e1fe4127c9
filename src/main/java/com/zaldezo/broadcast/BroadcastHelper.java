package com.zaldezo.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the game's receivers that the login state changed.
 */
public final class BroadcastHelper {

	public static final String ACTION_LOGIN_STATE = "com.zaldezo.action.LOGIN_STATE";

	/**
	 * Receivers match ACTION_LOGIN_STATE and read the boolean extra "logout".
	 */
	public static void startBroadcast(boolean logout, Context context) {
		Intent intent = new Intent(ACTION_LOGIN_STATE);
		intent.putExtra("logout", logout);
		context.sendBroadcast(intent);
	}
}
