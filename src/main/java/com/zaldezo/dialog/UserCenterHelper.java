/*
 * Opens the user center. Without a third-party SDK it only shows an informational alert with a
 * title, a message and one confirm button handled by SureClickListener. With one, it passes true
 * and the tag openThirdUserCenter to the callback instead.
 */
package com.zaldezo.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.third.base.SdkCallback;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.ResIds;

/**
 * 打开用户中心逻辑处理类
 * 
 *
 */
public final class UserCenterHelper {
	
	public static void OpenUserCenter(Activity activity, SdkCallback callback) {
		if(!AppConstants.useThirdSdk) {
        	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // All three texts are looked up by resource name, so those string names must exist in
            // the app's resources.
            builder.setMessage(activity.getString(ResIds.getStringId(activity, "zaldezo_usercenter_info")));
            builder.setTitle(activity.getString(ResIds.getStringId(activity, "zaldezo_usercenter")));
            builder.setPositiveButton(activity.getString(ResIds.getStringId(activity, "zaldezo_sure")),
            		new SureClickListener());
            builder.create().show();
		}else {
			callback.onUserCenterCallback(true, "openThirdUserCenter");
		}
	}
	
}
