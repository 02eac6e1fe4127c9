/*
 * Response handler for the role-info upload that turns the server result into a boolean and a
 * message for the game's SdkCallback. Code 0 counts as success; any other code, or a request
 * error, counts as failure.
 */
package com.zaldezo.dialog;

import android.app.Activity;

import com.third.base.SdkCallback;
import com.zaldezo.common.log.Logger;
import com.zaldezo.util.ProgressCallback;

final class UploadInfoCallback extends ProgressCallback {
	
	private SdkCallback uploadCallback;
	
    UploadInfoCallback(Activity activity, String progressMsg, SdkCallback uploadCallback) {
        // The activity argument is not forwarded; ProgressCallback receives null instead.
        super(null, progressMsg);
        this.uploadCallback=uploadCallback;
    }

    @Override
    public void onSuccess(final int code, String msg) {
    	Logger.i("code="+code+",msg="+msg);
		if(code==0) {
			// On success the game gets the fixed tag requestUploadUserInfo, not the server's text.
			uploadCallback.onUploadInfoCallback(true, "requestUploadUserInfo");
		}else {
			uploadCallback.onUploadInfoCallback(false, msg);
		}
    }

    @Override
    public void onError(int code, String msg) {
    	Logger.e("code="+code+";msg="+msg);
    	uploadCallback.onUploadInfoCallback(false, msg);
    }
}
