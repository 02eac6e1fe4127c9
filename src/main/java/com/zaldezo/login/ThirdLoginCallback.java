/*
 * Handles the server reply to a third-party channel login. Code 0 builds a UserInfo with uid and
 * token for the game, marks the SDK as logged in, sets the isPush preference and starts the
 * broadcast. Any other code reports failure and clears the logged-in flag. A request error shows
 * its message as a toast and calls onLoginError.
 */
package com.zaldezo.login;

import android.app.Activity;

import com.zaldezo.broadcast.BroadcastHelper;
import com.zaldezo.common.log.Logger;
import com.zaldezo.sdk.SdkHolder;
import com.zaldezo.sdk.callback.LoginResultCallback;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**第三方渠道登录回调接口
 * 
 *
 */
final class ThirdLoginCallback extends ProgressCallback {
	private LoginResultCallback callback;
	private Activity context;
	
	/**
	 * Callers pass the same activity twice: once for ProgressCallback, and once kept for toasts
	 * and preferences.
	 */
	ThirdLoginCallback(Activity activity, String progressMsg,LoginResultCallback callback,Activity context) {
		super(activity, progressMsg);
		this.callback=callback;
		this.context=context;
	}

	@Override
	public void onSuccess(int code, String msg) {
		Logger.i("code="+code+",msg="+msg);
		Logger.dismiss();
		if(code==0) {
			try {
				JSONObject js=new JSONObject(msg);
				// uid is optional and defaults to empty. A missing tokenid throws and skips
				// everything after it, leaving the game without any callback.
				String uid=js.optString("uid","");
				String token=js.getString("tokenid");
				//返回给游戏开发商相关用户信息
				UserInfo userInfo=new UserInfo();
				userInfo.setUid(uid);
				userInfo.setToken(token);
				callback.onLoginSuccess(code, userInfo);
				SdkHolder.getSdkInstance().loggedIn = true;
				CommonUtil.setSharedPreferences("zenlelix","isPush", "true",context);
				//通知主页面变化
				BroadcastHelper.startBroadcast(false, context);
			} catch (JSONException e) {			
				e.printStackTrace();
			}
		}else {
			callback.onLoginFailed(code, msg);
			SdkHolder.getSdkInstance().loggedIn = false;
		}
	}

	@Override
	public void onError(int code, String msg) {
		Logger.e("code="+code+";msg="+msg);
		ToastUtil.show(context, msg);
		callback.onLoginError(msg);
	}

}
