/*
 * Handles the reply to a phone-binding request. Status 0 toasts success and restarts
 * UserCenterActivity with status set to usercenter, -1 toasts a failure, any other status does
 * nothing, and a transport error shows the time-out text.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class BindPhoneCallback extends ProgressCallback {

	private UserCenterBandPhone activity;

	BindPhoneCallback(UserCenterBandPhone activity, Activity ac, String loadingMsg) {
		super(ac, loadingMsg);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int status, String data)
	{
		System.out.println("code=" + status + ",msg=" + data);
		switch (status)
		{
		case 0: // success
			String tip = activity.context.getString(ResIds.getStringId(activity.context, "zaldezo_band_phone_success"));
			ToastUtil.show(activity.context, tip);
			Bundle bundle = new Bundle();
			bundle.putString("status", "usercenter");
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing UserCenterActivity to the front and
			// finishes the activities stacked above it, so the binding screens leave the back
			// stack.
			CommonUtil.startActivity(activity.context, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case -1: // failed
			tip = activity.context.getString(ResIds.getStringId(activity.context, "zaldezo_band_phone_fail"));
			ToastUtil.show(activity.context, tip);
			break;
		}
	}

	@Override
	public final void onError(int status, String data)
	{
		String tip = activity.context.getString(ResIds.getStringId(activity.context, "zaldezo_request_time_out_tip"));
		ToastUtil.show(activity.context, tip);
	}
}
