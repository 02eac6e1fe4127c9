/*
 * Handles the account-login reply by its code. Code 0 parses the user fields, stores them in
 * AppConstants and passes a UserInfo to the game; it then saves the credentials, closes the login
 * dialog, starts the broadcast and records the account in the user table. Code -1 counts a wrong
 * password, -2 reports empty input, and any other code is reported as a failure. A request error
 * shows a timeout tip and calls onLoginError. It relies on the AccountLoginHandler that created it
 * for the dialog, the context and the shared failure counter.
 */
package com.zaldezo.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import com.zaldezo.broadcast.BroadcastHelper;
import com.zaldezo.floatingView.FloatViewHelper;
import com.zaldezo.sdk.SdkHolder;
import com.zaldezo.sdk.callback.LoginResultCallback;
import com.zaldezo.util.AccountDb;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback extends ProgressCallback {
	private LoginResultCallback loginCallback;
	private Context context;
	private AccountLoginHandler loginHandler;
	
	private String username;
	private String password;
	
	LoginCallback(AccountLoginHandler loginHandler,Activity activity,String progressMsg,
			Context context,LoginResultCallback loginCallback,String username,String password) {
		super(activity, progressMsg);
		this.loginHandler = loginHandler;
		this.context = context;
		this.loginCallback=loginCallback;
		this.username=username;
		this.password=password;
	}

	@Override
	public void onSuccess(int code, String msg) {
		if (code==0) {
			// The floating view is requested before the reply is parsed, so it is shown even if
			// parsing below throws.
			FloatViewHelper.requestShowFloatView((Activity) context);		//显示悬浮窗
			try {
				JSONObject js = new JSONObject(msg);
				String uid=js.getString("uid");
				// Local time in milliseconds when the reply arrives; it becomes the saved
				// account's time column.
				String timestamp=System.currentTimeMillis()+"";
				String token=js.getString("tokenid");
				String uname=js.getString("uname");
				AppConstants.uname=uname;
				AppConstants.uid=uid;
				AppConstants.token=token;
				UserInfo userInfo=new UserInfo(uid, timestamp, token, uname);
				// A missing uid, tokenid or uname throws before this line, so then the game gets
				// no callback and nothing is saved.
				loginCallback.onLoginSuccess(code, userInfo);
				SdkHolder.getSdkInstance().loggedIn = true;				
				// AccountItemCloseListener reads this same preferences file and these keys, and
				// clears them when this account is deleted.
				SharedPreferences sp = context.getSharedPreferences("zenlelix", Context.MODE_PRIVATE);
    	        SharedPreferences.Editor editor = sp.edit(); 
    	        editor.putString("username", username); 
        	    editor.putString("password", password);
    	        editor.putString("isPush", "true");
        									
        		editor.commit();		
        		loginHandler.loginDialog.dismiss();
        		BroadcastHelper.startBroadcast(false,context);
        		
				// Deleting first, then inserting, keeps one row per name, carrying the latest
				// time. sqlEscapeString turns each value into a quoted SQL literal. The name comes
				// from the server reply, while the password is the one the user typed.
				String checkNum_sql="delete from user where name = "+DatabaseUtils.sqlEscapeString(uname); 
				String excueSql="insert into user(name,pwd,time,realname) values("+DatabaseUtils.sqlEscapeString(uname)+","
						+DatabaseUtils.sqlEscapeString(password)+","+DatabaseUtils.sqlEscapeString(timestamp)+",'1')";   		 
           		// Uses the handler's context, which login() stores.
           		AccountDb.excuteSql(loginHandler.context, checkNum_sql);
           		AccountDb.excuteSql(loginHandler.context, excueSql);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }else if(code==-1) {
        	ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_account_login_error")));
        	// The counter is static, so wrong attempts add up across handler instances.
        	AccountLoginHandler.loginFailCount++;
        	// Testing for equality is enough, because the counter resets to 0 at every third
        	// failure.
        	if (AccountLoginHandler.loginFailCount==3) {
        		AccountLoginHandler.loginFailCount=0;
        		loginHandler.gotoFindPwd();
        	}
        }else if(code==-2){
        	ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_account_pwd_login_null")));
        }else{
        	ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_login_fail")));
        	loginCallback.onLoginFailed(code, msg);
        	SdkHolder.getSdkInstance().loggedIn = false;
        }
	}

	@Override
	public void onError(int code, String msg) {
		// Every request error is shown as the timeout tip, whatever the code.
		ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_request_time_out_tip")));
		loginCallback.onLoginError(msg);
	}
}
