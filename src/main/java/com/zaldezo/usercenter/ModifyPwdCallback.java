/*
 * Processes the password-change reply for ModifyPwdDialog. On code 0 it stores the new password
 * under "password" in the "zenlelix" preferences, updates the account's password through
 * AccountDb, and replaces the dialog content with the login panel. Codes -1, -2 and -9 each map to
 * their own toast.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zaldezo.util.AccountDb;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

final class ModifyPwdCallback extends ProgressCallback {

    private ModifyPwdDialog modifyPwdDialog;
    /**
     * New password as typed; it is persisted only after the server returns 0, so a rejected change
     * leaves the stored credentials as they were.
     */
    private String password;
    private String account;

    ModifyPwdCallback(ModifyPwdDialog modifyPwdDialog, Activity activity, String dialogMsg, String password, String account) {
        super(activity, dialogMsg);
        this.modifyPwdDialog = modifyPwdDialog;
        this.password = password;
        this.account = account;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        // Only code 0 changes stored state; a code not listed in these branches produces no
        // message, and the page stays as it is.
        if (code == 0) {
            ToastUtil.show(modifyPwdDialog.context, modifyPwdDialog.context.getString(ResIds.getStringId(modifyPwdDialog.context, "zaldezo_modify_pwd_success")));
            SharedPreferences zenlelix = modifyPwdDialog.context.getSharedPreferences("zenlelix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = zenlelix.edit();
            editor.putString("password", password);
            // commit writes synchronously, so the preference holds the new password before
            // AccountDb is updated and the login panel is built.
            editor.commit();
            AccountDb.updateSqlPwd(account, password, modifyPwdDialog.context);
            new LoginPanel(modifyPwdDialog.dialog, ResIds.getLayoutId(modifyPwdDialog.context, "zaldezo_login_dialog"));
        } else if (code == -1) {
            ToastUtil.show(modifyPwdDialog.context, modifyPwdDialog.context.getString(ResIds.getStringId(modifyPwdDialog.context, "zaldezo_modify_pwd_fail")));
        } else if (code == -2) {
            ToastUtil.show(modifyPwdDialog.context, modifyPwdDialog.context.getString(ResIds.getStringId(modifyPwdDialog.context, "zaldezo_http_param_error")));
        } else if (code == -9) {
            ToastUtil.show(modifyPwdDialog.context, modifyPwdDialog.context.getString(ResIds.getStringId(modifyPwdDialog.context, "zaldezo_input_wrong_pwd")));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        ToastUtil.show(modifyPwdDialog.context, modifyPwdDialog.context.getString(ResIds.getStringId(modifyPwdDialog.context, "zaldezo_request_time_out_tip")));
    }
}
