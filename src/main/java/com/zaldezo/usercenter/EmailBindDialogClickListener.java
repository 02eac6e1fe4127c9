/*
 * Acts as the positive button of the email-bind success dialog. It closes that dialog and empties
 * the password and email fields of the bind form it reaches through the callback.
 */
package com.zaldezo.usercenter;

import android.content.DialogInterface;

import com.zaldezo.dialog.LayoutChecks;

final class EmailBindDialogClickListener implements DialogInterface.OnClickListener {
    private EmailBindCallback callback;
    private LayoutChecks dialog;

    EmailBindDialogClickListener(EmailBindCallback emailBindCallback, LayoutChecks layoutChecks) {
        this.callback = emailBindCallback;
        this.dialog = layoutChecks;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dialogDismiss();
        this.callback.bindDialog.pwdEdit.setText(null);
        this.callback.bindDialog.emailEdit.setText(null);
    }
}
