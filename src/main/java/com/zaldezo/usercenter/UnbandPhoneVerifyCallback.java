package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

/**
 * Handles the request that sends the unbind verification code; the countdown only starts on code
 * 0.
 */
final class UnbandPhoneVerifyCallback extends ProgressCallback {
    private UserCenterUnbandPhone phone;

    UnbandPhoneVerifyCallback(UserCenterUnbandPhone phone, Activity activity, String sb) {
        super(activity, sb);
        this.phone = phone;
    }

    @Override
    public final void onSuccess(int i, String str) {
        if (i == 0) {
            phone.startCountdown();
        } else if (i == -11) {
            ToastUtil.show(phone.activity, phone.activity.getString(ResIds.getStringId(phone.activity, "zaldezo_your_account_unbind_phone")));
        } else if (i == -2) {
            ToastUtil.show(phone.activity, phone.activity.getString(ResIds.getStringId(phone.activity, "zaldezo_find_pwd_param_error")));
        } else if (i == -1) {
            // There is no else branch, so a code outside 0, -11, -2 and -1 gives no feedback at
            // all.
            ToastUtil.show(phone.activity, phone.activity.getString(ResIds.getStringId(phone.activity, "zaldezo_your_send_code_error")));
        }
    }

    @Override
    public final void onError(int i, String str) {
        ToastUtil.show(phone.activity, phone.activity.getString(ResIds.getStringId(phone.activity, "zaldezo_request_time_out_tip")));
    }
}
