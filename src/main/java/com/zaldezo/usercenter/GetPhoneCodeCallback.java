/*
 * Handles the server reply to a registration verification-code request from RegisterPhoneDialog.
 * On code 0 it disables the get-code button and starts a 60-second countdown that later re-enables
 * it; code -4 and every other code each show their own toast.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.util.ResIds;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ToastUtil;

final class GetPhoneCodeCallback extends ProgressCallback {

    private RegisterPhoneDialog owner;

    GetPhoneCodeCallback(RegisterPhoneDialog owner, Activity activity, String dialogMsg) {
        super(activity, dialogMsg);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        if (code == 0) {
            owner.getCodeButton.setEnabled(false);
            owner.getCodeButton.setText("60s");
            // Sixty one-second ticks. The timer is an inner class of the dialog, so it is created
            // through owner.new and updates that dialog's button.
            owner.new CodeCountdownTimer(60000L, 1000L).start();
        } else if (code == -4) {
            ToastUtil.show(owner.context, owner.context.getString(ResIds.getStringId(owner.context, "zaldezo_phone_have_registered")));//该手机号已经注册过了
        } else {
            ToastUtil.show(owner.context, owner.context.getString(ResIds.getStringId(owner.context, "zaldezo_get_phone_code_fail")));//获取验证码失败
        }
    }

    /**
     * Any transport failure shows only the timeout toast, and the button stays enabled so the user
     * can ask again.
     */
    @Override
    public final void onError(int code, String msg) {
        ToastUtil.show(owner.context, owner.context.getString(ResIds.getStringId(owner.context, "zaldezo_request_time_out_tip")));//网络延时太严重
    }
}
