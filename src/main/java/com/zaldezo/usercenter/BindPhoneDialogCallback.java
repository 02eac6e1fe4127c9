/*
 * Handles the reply to the final phone-bind submission. Code 0 shows a success toast, -1 shows a
 * failure toast, and any other code shows nothing.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class BindPhoneDialogCallback extends ProgressCallback {
    private BindPhoneDialog dialog;

    BindPhoneDialogCallback(BindPhoneDialog dialog, Activity activity, String progressMsg) {
        super(activity, progressMsg);
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        if (code == 0) {
            ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_band_phone_success")));
        } else if (code == -1) {
            ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_band_phone_fail")));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        // Ignores both code and msg, so every transport error maps to the same timeout message.
        ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_request_time_out_tip")));
    }
}
