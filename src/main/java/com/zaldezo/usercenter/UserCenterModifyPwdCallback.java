/*
 * Handles the reply to a password change, taking every context from the static
 * UserCenterModifyPwd.context rather than from the dlg passed in. On status 0 it toasts success
 * and writes the new password both to the zenlelix preferences and to the account database through
 * AccountDb.updateSqlPwd. It then restarts UserCenterActivity with status usercenter and
 * FLAG_ACTIVITY_CLEAR_TOP. Statuses -1, -2 and -9 toast their own failure text, other statuses do
 * nothing, and a transport error shows the time-out text.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zaldezo.util.AccountDb;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class UserCenterModifyPwdCallback extends ProgressCallback {
	
	/**
	 * Captured at construction, so the saved copies do not depend on what the screen's fields hold
	 * when the reply arrives.
	 */
	private String newPassword;
	private String account;
	
	UserCenterModifyPwdCallback(UserCenterModifyPwd dlg, Activity activity,
			String loadingMsg,String newPassword,String account) {
		super(activity, loadingMsg);
		this.newPassword = newPassword;
		this.account = account;
	}

	@Override
	public void onSuccess(int status, String data) 
	{
		if(status == 0)//success
		{
			String tip = UserCenterModifyPwd.context.getString(ResIds.getStringId(UserCenterModifyPwd.context, "zaldezo_modify_pwd_success"));
			ToastUtil.show(UserCenterModifyPwd.context, tip);
			
			SharedPreferences pref = UserCenterModifyPwd.context.getSharedPreferences("zenlelix", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.putString("password", newPassword);
			// commit writes the preferences synchronously, so they are stored before the database
			// update and the restart below.
			edit.commit();
			AccountDb.updateSqlPwd(account, newPassword, UserCenterModifyPwd.context);
			//返回用户中心
			Bundle bundle  = new Bundle();
			bundle.putString("status", "usercenter");
			CommonUtil.startActivity(UserCenterModifyPwd.context, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		else if(status == -1 )//failed
		{
			String tip = UserCenterModifyPwd.context.getString(ResIds.getStringId(UserCenterModifyPwd.context, "zaldezo_modify_pwd_fail"));
			ToastUtil.show(UserCenterModifyPwd.context, tip);
		}
		else if(status == -2)
		{
			String tip = UserCenterModifyPwd.context.getString(ResIds.getStringId(UserCenterModifyPwd.context, "zaldezo_http_param_error"));
			ToastUtil.show(UserCenterModifyPwd.context, tip);
		}
		else if(status == -9)//the password wrong
		{
			String tip = UserCenterModifyPwd.context.getString(ResIds.getStringId(UserCenterModifyPwd.context, "zaldezo_input_wrong_pwd"));
			ToastUtil.show(UserCenterModifyPwd.context, tip);
		}
		
	}

	@Override
	public void onError(int status, String data) 
	{
		String tip = UserCenterModifyPwd.context.getString(ResIds.getStringId(UserCenterModifyPwd.context, "zaldezo_request_time_out_tip"));
		ToastUtil.show(UserCenterModifyPwd.context, tip);
	}
	
}
