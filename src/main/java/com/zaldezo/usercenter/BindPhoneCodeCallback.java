/*
 * Handles the reply to a request for a phone verification code on the bind-phone screen. On code 0
 * it arms the dialog to accept an SMS code and locks the get-code button behind a 60-second
 * countdown. Codes -1, -7, -8 and -9 each show their own toast, and any other code shows nothing.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class BindPhoneCodeCallback extends ProgressCallback {
    private BindPhoneDialog dialog;

    BindPhoneCodeCallback(BindPhoneDialog dialog, Activity activity, String progressMsg) {
        super(activity, progressMsg);
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        // If msg is not JSON or has no "token", the exception is only printed and the countdown
        // below still starts.
        if (code == 0) {
            try {
                new JSONObject(msg).getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Lets BindPhoneDialogHandler write the next SMS code into the code field.
            this.dialog.waitingForCode = true;
            this.dialog.getCodeButton.setEnabled(false);
            this.dialog.getCodeButton.setText("60s");
            // The timer runs 60000 ms and ticks every 1000 ms; the "60s" label set just above
            // covers the gap before the first tick.
            this.dialog.countdown = this.dialog.new Countdown(60000, 1000);
            this.dialog.countdown.start();
        } else if (code == -1) {
            ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_get_phone_code_fail")));
        } else if (code == -7) {
            ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_band_phone_hasband")));
        } else if (code == -8) {
            ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_band_account_hasband")));
        } else if (code == -9) {
            ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_band_pwd_error")));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        ToastUtil.show(this.dialog.context, this.dialog.context.getString(ResIds.getStringId(this.dialog.context, "zaldezo_request_time_out_tip")));
    }
}
