/*
 * Handles the reply to the phone registration started by SetPasswordDialog. On code 0 it reads uid
 * and uname from the JSON body, stores uname and the chosen password in the "zenlelix"
 * preferences, and shows the login panel. Code -4 shows an account-exists toast, and a transport
 * error is also reported to the login callback.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneRegisterCallback extends ProgressCallback {

    private SetPasswordDialog owner;
    private String password;

    PhoneRegisterCallback(SetPasswordDialog owner, Activity activity, String dialogMsg, String password) {
        super(activity, dialogMsg);
        this.owner = owner;
        this.password = password;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        try {
            // Codes other than 0 and -4 show nothing.
            if (code == 0) {
                JSONObject json = new JSONObject(msg);
                // getString throws if "uid" or "uname" is missing, so an incomplete body reaches
                // the catch below before any preference is written.
                String userId = json.getString("uid");
                String userName = json.getString("uname");

                SharedPreferences zenlelix = owner.context.getSharedPreferences("zenlelix", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = zenlelix.edit();
                editor.putString("username", userName);
                editor.putString("password", password);
                editor.commit();
                // The panel is built after commit, so the saved username and password are already
                // stored when it appears.
                new LoginPanel(owner.dialog, ResIds.getLayoutId(owner.context, "zaldezo_login_dialog"));
            } else if (code == -4) {
                ToastUtil.show(owner.context, owner.context.getString(ResIds.getStringId(owner.context, "zaldezo_user_exited")));
            }
        } catch (JSONException e) {
            Toast.makeText(owner.context, "注册失败！" + "error=" + e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(int code, String msg) {
        ToastUtil.show(owner.context, owner.context.getString(ResIds.getStringId(owner.context, "zaldezo_request_time_out_tip")));
        // A network failure is also passed on, with its message, to the login dialog's callback.
        owner.dialog.loginCallback.onLoginError(msg);
    }
}
