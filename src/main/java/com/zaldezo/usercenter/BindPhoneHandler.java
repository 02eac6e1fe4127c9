/*
 * Fills the phone screen's code field from a posted message, once for each code sent.
 */
package com.zaldezo.usercenter;

import android.os.Handler;
import android.os.Message;

final class BindPhoneHandler extends Handler {

	private UserCenterBandPhone activity;
	
	BindPhoneHandler(UserCenterBandPhone activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			// Only the first such message after each send fills the field, because codeSending is
			// cleared here and only PhoneCodeCallback sets it again.
			if (activity.codeSending) {
				String code = msg.obj.toString();
				activity.codeInput.setText(code);
				activity.codeSending = false;
			}
			break;
		}

	}

}
