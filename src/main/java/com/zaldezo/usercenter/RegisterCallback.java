/*
 * Handles the reply to a quick-registration request from RegisterDialog. On status 0 it toasts
 * success, reads uname from the JSON reply, and saves that name and the typed password in the
 * zenlelix preferences. It then inserts a row of name, password and current time into the user
 * table through AccountDb and swaps the dialog back to the login layout. Status -4 toasts that the
 * account exists, and other statuses do nothing.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zaldezo.util.AccountDb;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCallback extends ProgressCallback
{
	private RegisterDialog dlg;
	private String password;

	RegisterCallback(RegisterDialog dlg, Activity activity, String loadingMsg, String password)
	{
		super(activity,loadingMsg);
		this.dlg = dlg;
		this.password = password;
	}

	@Override
	public final void onSuccess(int status, String data)
	{
		System.out.println("code=" + status + ",msg=" + data);
		JSONObject json;
		String uname;
		try
		{
			if(status == 0)//success
			{
				String tip = dlg.context.getString(ResIds.getStringId(dlg.context, "zaldezo_regist_suc"));
				ToastUtil.show(dlg.context, tip);

				json = new JSONObject(data);
				// uid must be present: getString throws JSONException when the key is missing, and
				// the catch below then reports the failure. The value itself is discarded.
				json.getString("uid");
				uname = json.getString("uname");

				SharedPreferences pref = dlg.context.getSharedPreferences("zenlelix", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putString("username", uname);
				edit.putString("password",dlg.passwordEdit.getText().toString());
				edit.commit();
				String time = System.currentTimeMillis()+"";
				// 单引号转义，防止拼接SQL出错
				String sql = "insert into user(name,pwd,time) values('"+uname.replace("'", "''")+"'"+","+"'"+password.replace("'", "''")+"'"+","+"'"+time+"'"+")";
				AccountDb.excuteSql(dlg.context, sql);
				new LoginPanel(dlg.dialog, ResIds.getLayoutId(dlg.context, "zaldezo_login_dialog"));
			}
			else if(status == -4)//the accounts existed
			{
				String tip = dlg.context.getString(ResIds.getStringId(dlg.context, "zaldezo_user_exited"));
				ToastUtil.show(dlg.context, tip);
			}
		}
		catch (JSONException ex)
		{
			Toast.makeText(dlg.context, "注册失败！error=" + ex.toString(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
		}
	}

	@Override
	public final void onError(int status, String data)
	{
		String tip = dlg.context.getString(ResIds.getStringId(dlg.context, "zaldezo_request_time_out_tip"));
		ToastUtil.show(dlg.context, tip);
		dlg.dialog.loginCallback.onLoginError(data);
	}
}
