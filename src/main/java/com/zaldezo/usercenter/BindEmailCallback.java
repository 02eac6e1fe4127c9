/*
 * Handles the reply to an email-binding request for a UserCenterBandEmail screen, on top of the
 * progress display that ProgressCallback provides. Status 0 opens a LayoutChecks dialog whose
 * positive button returns to the user center through ReturnToCenterListener. Statuses 1, -7, -8
 * and -9 each toast their own failure text, any other status toasts a generic one, and a transport
 * error shows the time-out text.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.dialog.LayoutChecks;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class BindEmailCallback extends ProgressCallback {

	/**
	 * Package-visible so ReturnToCenterListener can reach this screen and launch the user center
	 * from it.
	 */
	final UserCenterBandEmail activity;
	
	BindEmailCallback(UserCenterBandEmail dlg, Activity activity,
			String loadingMsg) {
		// The Activity hosts the loading message; the separate dlg supplies the context for every
		// string lookup and toast.
		super(activity, loadingMsg);
		this.activity = dlg;
	}

	@Override
	public void onSuccess(int status, String data) {
		System.out.println("code=" + status + ",msg=" + data);
		switch (status) {
		case 0:// success
			
			LayoutChecks dialog = new LayoutChecks(activity);
			dialog.setPositiveButton(new ReturnToCenterListener(this));
			dialog.Create().show();
			break;
		case 1:
			String tip_badpwd = activity.context.getString(ResIds
					.getStringId(activity.context, "zaldezo_band_email_fail_1"));
			ToastUtil.show(activity.context, tip_badpwd);
			break;
		case -7:
			String tip_7 = activity.context.getString(ResIds.getStringId(
					activity.context, "zaldezo_band_email_fail_7"));
			ToastUtil.show(activity.context, tip_7);
			break;
		case -8:
			String tip_8 = activity.context.getString(ResIds.getStringId(
					activity.context, "zaldezo_band_email_fail_8"));
			ToastUtil.show(activity.context, tip_8);
			break;
		case -9:
			String tip_9 = activity.context.getString(ResIds.getStringId(
					activity.context, "zaldezo_band_email_fail_9"));
			ToastUtil.show(activity.context, tip_9);
			break;

		default:
			String tips = activity.context.getString(ResIds.getStringId(
					activity.context, "zaldezo_band_email_fail_fu1"));
			ToastUtil.show(activity.context, tips);
			break;
		}
	}

	@Override
	public void onError(int status, String data) {
		String tip = activity.context.getString(ResIds.getStringId(
				activity.context, "zaldezo_request_time_out_tip"));
		ToastUtil.show(activity.context, tip);
	}

}
