/*
 * Handles the server reply to a find-password request from FindPwdDialog and turns the response
 * code into a toast. When the mail reset succeeds, it also returns the shared login dialog to the
 * login panel. When the phone reset succeeds, the find-password screen stays. Every error callback
 * is reported as a network time-out.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class FindPwdResponseHandler extends ProgressCallback{
	private FindPwdDialog dialog;
	FindPwdResponseHandler(FindPwdDialog dialog, Activity context, String msg) {
		super(context, msg);
		this.dialog=dialog;
	}

	//请求成功数据处理
	@Override
	public final void onSuccess(int rspCode, String rspMsg) {
		System.out.println("code="+rspCode+",msg="+rspMsg);
		// Codes 0, -1, -2, -10 and -11 each map to a string resource; any other code shows nothing
		// at all.
		if (rspCode==0) {
			// equals is called on verifyType itself, so verifyType must be set before a 0 code
			// arrives.
			if (dialog.verifyType.equals("mail")) {
				ToastUtil.show(dialog.context, dialog.context.getString(ResIds.getStringId(dialog.context,"zaldezo_find_pwd_mail")));
				new LoginPanel(dialog.dialog,ResIds.getLayoutId(dialog.context,"zaldezo_login_dialog"));
			}else if (dialog.verifyType.equals("phone")) {
				ToastUtil.show(dialog.context, dialog.context.getString(ResIds.getStringId(dialog.context,"zaldezo_find_pwd_phone")));
			}
		}else if (rspCode==-1) {
			ToastUtil.show(dialog.context, dialog.context.getString(ResIds.getStringId(dialog.context,"zaldezo_find_pwd_fail")));
		}else if (rspCode==-2) {
			ToastUtil.show(dialog.context, dialog.context.getString(ResIds.getStringId(dialog.context,"zaldezo_find_pwd_param_error")));
		}else if (rspCode==-10) {
			ToastUtil.show(dialog.context, dialog.context.getString(ResIds.getStringId(dialog.context,"zaldezo_find_pwd_email_error")));
		}else if (rspCode==-11) {
			ToastUtil.show(dialog.context, dialog.context.getString(ResIds.getStringId(dialog.context,"zaldezo_find_pwd_phone_error")));
		}
	}

	//请求失败回调方法
	@Override
	public final void onError(int rspCode, String rspMsg) {

		//网络超时
		ToastUtil.show(dialog.context, dialog.context.getString(ResIds.getStringId(dialog.context,"zaldezo_request_time_out_tip")));

	}
}
