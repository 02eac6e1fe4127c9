/*
 * Handles the reply to the verification-code check for RegisterPhoneDialog. On code 0 it keeps the
 * response body as tokenJson and moves on to SetPasswordDialog with the stored phone. Codes -7 and
 * -8 show already-bound toasts, and any other code reports an incorrect code.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class VerifyPinCallback extends ProgressCallback {

    private RegisterPhoneDialog owner;

    VerifyPinCallback(RegisterPhoneDialog owner, Activity activity, String dialogMsg) {
        super(activity, dialogMsg);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        // msg carries the registration token, so it is not printed
        System.out.println("code=" + code);
        if (code == 0) {
            // Saved on the owner first, then passed to the password page, which extracts its
            // "token" field.
            owner.tokenJson = msg;
            new SetPasswordDialog(owner.dialog, ResIds.getLayoutId(
                    owner.context, "zaldezo_phone_regist_set_pwd"), owner.phone, owner.tokenJson);
        } else if (code == -7) {
            ToastUtil.show(owner.context, owner.context.getString(ResIds.getStringId(owner.context, "zaldezo_phone_has_band")));//该手机号已被绑定
        } else if (code == -8) {
            ToastUtil.show(owner.context, owner.context.getString(ResIds.getStringId(owner.context, "zaldezo_account_has_band")));//该账号已被绑定
        } else {
            ToastUtil.show(owner.context, owner.context.getString(ResIds.getStringId(owner.context, "zaldezo_input_phone_code_fail")));//验证码不正确!
        }
    }

    @Override
    public final void onError(int code, String msg) {
        // Transport failures show the raw error message in the toast.
        ToastUtil.show(owner.context, "msg=" + msg);
    }
}
