/*
 * Applies the user-info reply to the global AppConstants fields and to the bind icons of
 * UserCenterActivity. On status 0 it keeps the current uid and name when the reply lacks them. It
 * resets the bound flags to false, and phone and mail to empty strings, when those keys are
 * missing. Each icon then shows the unbind image when its bound flag is set and the bind image
 * otherwise.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.util.AppConstants;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends ProgressCallback
{
	private UserCenterActivity activity;

	UserInfoCallback(UserCenterActivity activity, Activity ac, String loadingMsg) {
		// The ac argument is not passed on; the superclass gets null in its place.
		super(null, loadingMsg);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int status, String data)
	{
		//解析请求返回的信息
		try
		{
			if(status == 0)//succeed
			{
				JSONObject json = new JSONObject(data);
				
				AppConstants.userId = json.optString("uid",AppConstants.userId);
				AppConstants.userName = json.optString("uname",AppConstants.userName);
				AppConstants.phoneBound = json.optBoolean("bPhoneBind");
				AppConstants.mailBound = json.optBoolean("bMailBind");
				AppConstants.phone = json.optString("phone");
				AppConstants.mail = json.optString("mail");
				
				if(AppConstants.mailBound)
				{
					activity.bandEmailIcon.setBackgroundResource(ResIds.getDrawableId(activity.getApplicationContext(), "zaldezo_unband_email"));	
					
				}
				else
				{
					activity.bandEmailIcon.setBackgroundResource(ResIds.getDrawableId(activity.getApplicationContext(), "zaldezo_user_band_email"));
				}
				
				if(AppConstants.phoneBound)
				{
					activity.bandPhoneIcon.setBackgroundResource(ResIds.getDrawableId(activity.getApplicationContext(), "zaldezo_unband_phone"));
				}
				else
				{
					activity.bandPhoneIcon.setBackgroundResource(ResIds.getDrawableId(activity.getApplicationContext(), "zaldezo_user_band_phone"));
				}
			}
		}
		catch(JSONException ex)
		{
		}
	}

	@Override
	public final void onError(int status, String data)
	{
	}
}
