/*
 * Handles the reply to a request for a phone verification code. On status 0 it stores the token
 * from the JSON reply on the UserCenterBandPhone screen, sets codeSending so that BindPhoneHandler
 * will accept the code, and starts the countdown. Statuses -1, -7, -8 and -9 each toast their own
 * text, other statuses do nothing, and a transport error shows the time-out text.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneCodeCallback extends ProgressCallback
{
	private UserCenterBandPhone activity;
	PhoneCodeCallback(UserCenterBandPhone activity, Activity ac, String loadingMsg) {
		super(ac, loadingMsg);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String data)
	{
		System.out.println("code=" + status + ",msg=" + data);
		switch (status)
		{
		case 0: // sending success
			JSONObject json;
			try
			{
				json = new JSONObject(data);
				activity.token = json.getString("token");
			}
			catch (JSONException e)
			{
				// A reply without a readable token leaves token as it was, and the countdown below
				// still starts.
				e.printStackTrace();
			}
			activity.codeSending = true;
			activity.startCountDown();
			break;
		case -1: // get code error
			ToastUtil.show(activity.context, activity.context.getString(ResIds.getStringId(activity.context, "zaldezo_get_phone_code_fail")));
			return;
		case -7: // error,already band phone
			ToastUtil.show(activity.context, activity.context.getString(ResIds.getStringId(activity.context, "zaldezo_band_phone_hasband")));
			break;
		case -8:// this account has bound
			ToastUtil.show(activity.context, activity.context.getString(ResIds.getStringId(activity.context, "zaldezo_band_account_hasband")));
			break;
		case -9:// password error
			ToastUtil.show(activity.context, activity.context.getString(ResIds.getStringId(activity.context, "zaldezo_band_pwd_error")));
			break;
		}
	}

	@Override
	public void onError(int status, String data) {
		String tip = activity.context.getString(ResIds.getStringId(activity.context, "zaldezo_request_time_out_tip"));
		ToastUtil.show(activity.context, tip);
	}

}
