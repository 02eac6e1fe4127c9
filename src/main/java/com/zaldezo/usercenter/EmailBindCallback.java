/*
 * Handles the reply to an email-binding request made from a UserCenterDialog. Codes -9, -8, -7 and
 * 1 each show their own failure toast, and any other non-zero code shows a generic one. Code 0
 * opens a LayoutChecks dialog whose positive button, an EmailBindDialogClickListener, clears the
 * form.
 */
package com.zaldezo.usercenter;

import android.app.Activity;

import com.zaldezo.dialog.LayoutChecks;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class EmailBindCallback extends ProgressCallback {
    /**
     * Package-private so that EmailBindDialogClickListener can reach the form fields through this
     * callback.
     */
    final UserCenterDialog bindDialog;

    EmailBindCallback(UserCenterDialog dialog, Activity activity, String progressMsg) {
        super(activity, progressMsg);
        bindDialog = dialog;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        switch (code) {
            case -9:
                ToastUtil.show(bindDialog.context, bindDialog.context.getString(ResIds.getStringId(bindDialog.context, "zaldezo_band_email_fail_9")));
                return;
            case -8:
                ToastUtil.show(bindDialog.context, bindDialog.context.getString(ResIds.getStringId(bindDialog.context, "zaldezo_band_email_fail_8")));
                return;
            case -7:
                ToastUtil.show(bindDialog.context, bindDialog.context.getString(ResIds.getStringId(bindDialog.context, "zaldezo_band_email_fail_7")));
                return;
            case 0:
                // A new dialog is built on each success; the listener gets both this callback and
                // the dialog, so it can dismiss the dialog and clear the fields.
                LayoutChecks layoutChecks = new LayoutChecks(bindDialog.context);
                layoutChecks.setPositiveButton(new EmailBindDialogClickListener(this, layoutChecks));
                layoutChecks.Create().show();
                return;
            case 1:
                ToastUtil.show(bindDialog.context, bindDialog.context.getString(ResIds.getStringId(bindDialog.context, "zaldezo_band_email_fail_1")));
                return;
            // Covers every code not listed above, including other positive values.
            default:
                ToastUtil.show(bindDialog.context, bindDialog.context.getString(ResIds.getStringId(bindDialog.context, "zaldezo_band_email_fail_fu1")));
                return;
        }
    }

    @Override
    public final void onError(int code, String msg) {
        // Shows the same timeout tip for every transport error, whatever code and msg hold.
        ToastUtil.show(bindDialog.context, bindDialog.context.getString(ResIds.getStringId(bindDialog.context, "zaldezo_request_time_out_tip")));
    }
}
