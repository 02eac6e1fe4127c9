/*
 * Handles the reply to an email-unbinding request. Status 0 toasts the send-email text and
 * restarts UserCenterActivity with status usercenter and FLAG_ACTIVITY_CLEAR_TOP, any other status
 * toasts an unbinding failure, and a transport error shows the time-out text.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class UnbindEmailCallback extends ProgressCallback {

	private UserCenterUnbandEmail activity;

	UnbindEmailCallback(UserCenterUnbandEmail activity, Activity ac, String loadingMsg) {
		super(ac, loadingMsg);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int status, String data) {
		switch (status) {
		case 0: // success
			// Here the UserCenterUnbandEmail itself is the context for strings, toasts and the
			// restart, while onError goes through its activity field.
			String tip = activity.getString(ResIds.getStringId(activity,"zaldezo_send_email_tip"));
			ToastUtil.show(activity, tip);
			Bundle bundle = new Bundle();
			bundle.putString("status", "usercenter");
			CommonUtil.startActivity(activity, UserCenterActivity.class,
					bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		default:
			ToastUtil.show(activity, activity.getString(ResIds.getStringId(activity, "zaldezo_unband_email_fail")));
		}
	}

	@Override
	public final void onError(int status, String data)
	{
		String tip = activity.activity.getString(ResIds.getStringId(activity.activity, "zaldezo_request_time_out_tip"));
		ToastUtil.show(activity.activity, tip);
	}
}
