package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

/**
 * Handles the final bind submission; only codes 0 and -1 produce a message.
 */
final class BindPhoneCallback2 extends ProgressCallback {
    private BindPhoneDialog dialog;

    BindPhoneCallback2(BindPhoneDialog dialog, Activity activity, String sb) {
        super(activity, sb);
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(int i, String str) {
        // Other response codes are only printed and show nothing to the user.
        System.out.println("code=" + i + ",msg=" + str);
        if (i == 0) {
            ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_band_phone_success")));
        } else if (i == -1) {
            ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_band_phone_fail")));
        }
    }

    @Override
    public final void onError(int i, String str) {
        ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_request_time_out_tip")));
    }
}
