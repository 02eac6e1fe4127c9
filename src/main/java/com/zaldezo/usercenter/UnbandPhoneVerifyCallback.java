/*
 * Handles the reply to the unbind-phone code request. Code 0 tells UserCenterUnbandPhone to start
 * its countdown, while -11, -2 and -1 show the same toasts as UnbandPhoneCallback.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class UnbandPhoneVerifyCallback extends ProgressCallback {
    private UserCenterUnbandPhone owner;

    UnbandPhoneVerifyCallback(UserCenterUnbandPhone owner, Activity activity, String progressMsg) {
        super(activity, progressMsg);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        // Any code other than 0, -11, -2 or -1 falls through silently and leaves the screen
        // unchanged.
        if (code == 0) {
            owner.startCountdown();
        } else if (code == -11) {
            ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_your_account_unbind_phone")));
        } else if (code == -2) {
            ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_find_pwd_param_error")));
        } else if (code == -1) {
            ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_your_send_code_error")));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        // Every transport error gets the timeout tip, regardless of its code.
        ToastUtil.show(owner.activity, owner.activity.getString(ResIds.getStringId(owner.activity, "zaldezo_request_time_out_tip")));
    }
}
