/*
 * Delivers SMS-derived verification codes into the bind-phone dialog's code field on the handler's
 * thread.
 */
package com.zaldezo.usercenter;

import android.os.Handler;
import android.os.Message;

final class BindPhoneDialogHandler extends Handler {
    private BindPhoneDialog dialog;

    BindPhoneDialogHandler(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Verification code read from an incoming SMS
            case 10000:
                // Fills the field only once per code request: BindPhoneCodeCallback sets the flag
                // and it is cleared right after, so later messages are ignored.
                if (this.dialog.waitingForCode) {
                    this.dialog.codeEdit.setText(message.obj.toString());
                    this.dialog.waitingForCode = false;
                }
                break;
        }
    }
}
