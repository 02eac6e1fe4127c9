/*
 * Turns a channel SDK's login result into a server login. When success is true, it joins
 * URL-encoded developer, game, channel, device and version fields with the channel's user info and
 * appends an MD5 signature. It then Base64-encodes the whole string and posts it to package/login,
 * with ThirdLoginCallback handling the reply. When success is false it does nothing, so no
 * callback fires.
 */
package com.zaldezo.login;

import android.app.Activity;

import com.zaldezo.sdk.callback.LoginResultCallback;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ResIds;

import java.util.HashMap;

/**第三方渠道登录操作类
 * 
 *
 */
public final class ThirdPartyLogin {
	
	public static void thirdLogin(boolean success, String userInfoStr, Activity context,final LoginResultCallback loginCallback) {		
		if(success) {
			String gameId = AppConstants.gameCode;
			String channelId = AppConstants.channelCode;
			String ifa = AppConstants.ifa;
			String sys_ver = AppConstants.version;
	        // Each field is URL-encoded before joining, so a comma inside a value becomes %2C and
	        // cannot be taken as a separator.
	        String channelParam=CommonUtil.toURLEncoded(AppConstants.appDeveloperId)+","+
			CommonUtil.toURLEncoded(gameId)+","+CommonUtil.toURLEncoded(channelId)+","+
			CommonUtil.toURLEncoded(ifa)+","+CommonUtil.toURLEncoded("android")+","+
			CommonUtil.toURLEncoded(sys_ver)+","+CommonUtil.toURLEncoded(userInfoStr);
	        // The signature is the MD5 of the joined fields followed by a fixed key string; it is
	        // appended as the last comma-separated field.
	        String url=channelParam+","+CommonUtil.getMD5(channelParam+"YOUR_ACCOUNT_KEY");
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("param", CommonUtil.getBase64(url));
	        HttpClient.doPostAsync(1, "package/login", params,//对接渠道登录URL
	        		new ThirdLoginCallback(context,context.getString(ResIds.getStringId(context, "zaldezo_login_ing")), loginCallback,context));		
		}
	}
}
