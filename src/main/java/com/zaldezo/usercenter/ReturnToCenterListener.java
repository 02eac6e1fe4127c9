/*
 * Positive-button action of the email-binding success dialog. It restarts UserCenterActivity from
 * the callback's screen with status usercenter and FLAG_ACTIVITY_CLEAR_TOP, whichever dialog and
 * button fired it.
 */
package com.zaldezo.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zaldezo.util.CommonUtil;

final class ReturnToCenterListener implements DialogInterface.OnClickListener {

	private BindEmailCallback callback;
	ReturnToCenterListener(BindEmailCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle  = new Bundle();
		bundle.putString("status", "usercenter");
		CommonUtil.startActivity(callback.activity, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
