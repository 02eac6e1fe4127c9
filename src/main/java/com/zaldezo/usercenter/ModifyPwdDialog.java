/*
 * Password-change page of the user center. onShow fills in the layout, prefills the account from
 * stored preferences and disables the inherited modifyPwdButton. onClick routes taps either to
 * sibling pages or to onButtonClick, which validates the four fields and posts an encoded request
 * to user/pwd_change; ModifyPwdCallback handles the reply.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldezo.dialog.LayoutChecks;
import com.zaldezo.login.LoginDialog;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

import java.util.HashMap;

public final class ModifyPwdDialog extends BaseUserCenterDialog {

    private EditText accountEdit;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private TextView backButton;

    /**
     * Checks run in a fixed order: empty account first, then the 6–15 length rule on the new
     * password, then the old-password, confirmation and match checks. For example, a new password
     * "abc" (length 3) gets the length toast even when the old password is also empty.
     */
    @Override
    public final void onButtonClick() {
        String uname = accountEdit.getEditableText().toString();
        String upwd_old = oldPwdEdit.getEditableText().toString();
        String upwd_new = newPwdEdit.getEditableText().toString();
        String confirmpwd_new = confirmPwdEdit.getEditableText().toString();
        if (uname == null || uname.equals("")) {
            ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_band_need_account")));
            return;
        }
        if (upwd_new.length() >= 6 && upwd_new.length() <= 15) {
            if (upwd_old == null || upwd_old.equals("")) {
                ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_modify_pwd_old_null")));
            } else if (upwd_new == null || upwd_new.equals("")) {
                ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_modify_pwd_new_null")));
            } else if (confirmpwd_new == null || confirmpwd_new.equals("")) {
                ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_modify_pwd_confirm_null")));
            } else if (!confirmpwd_new.equals(upwd_new)) {
                ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_modify_pwd_confirm_err")));
            } else {
                // The array order account, old password, new password is what reaches
                // ParamBuilder; the resulting string is Base64-encoded and sent as the single
                // "param" field.
                String str_param = ParamBuilder.getRegisterAndLoginParams(null, new String[] {uname, upwd_old, upwd_new}, null, true);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("param", CommonUtil.getBase64(str_param));
                // The callback receives the new password and the account so it can persist them
                // only after the server accepts the change.
                HttpClient.doPostAsync(1, "user/pwd_change", params, new ModifyPwdCallback(this, (Activity) context,
                        context.getString(ResIds.getStringId(context, "zaldezo_modify_pwd_ing")), upwd_new, uname));
            }
        } else {
            ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_regist_pwd_error")));
        }
    }

    /**
     * Dispatches on view ids resolved at runtime through ResIds. The "modify_pwd" branch rebuilds
     * this same page as a fresh instance. The branches that open another page re-enable
     * modifyPwdButton first, since onShow here disabled it.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.getId(context, "modify_pwd")) {
            // 进入修改密码框
            new ModifyPwdDialog().onShow(dialog, ResIds.getLayoutId(context, "zaldezo_user_center_modify_pwd_dialog"));
        } else if (id == ResIds.getId(context, "find_pwd")) {
            modifyPwdButton.setEnabled(true);
            new FindPwdDialog().onShow(dialog, ResIds.getLayoutId(context, "zaldezo_user_center_find_pwd_dialog"));
        } else if (id == ResIds.getId(context, "usercener_back")) {// 进入登录窗口
            new LoginPanel(dialog, ResIds.getLayoutId(context, "zaldezo_login_dialog"));
        } else if (id == ResIds.getId(context, "usercener_back1")) {// 进入登录窗口
            new LoginPanel(dialog, ResIds.getLayoutId(context, "zaldezo_login_dialog"));
        } else if (id == ResIds.getId(context, "band_email")) {
            modifyPwdButton.setEnabled(true);
            LayoutChecks.isShowEmail(dialog, context);
        } else if (id == ResIds.getId(context, "band_phone")) {
            modifyPwdButton.setEnabled(true);
            new BindPhoneDialog().onShow(dialog, ResIds.getLayoutId(context, "zaldezo_user_center_band_phone_dialog"));
        } else if (id == ResIds.getId(context, "usercenter_commit")) {
            onButtonClick();
        }
    }

    @Override
    public final void onShow(LoginDialog dialog, int layout) {
        super.onShow(dialog, layout);
        modifyPwdButton.setEnabled(false);
        backButton = (TextView) dialog.findViewById(ResIds.getId(context, "usercener_back"));
        backButton.setOnClickListener(this);
        accountEdit = (EditText) dialog.findViewById(ResIds.getId(context, "usercenter_account_edit"));
        oldPwdEdit = (EditText) dialog.findViewById(ResIds.getId(context, "old_pwd_edit"));
        newPwdEdit = (EditText) dialog.findViewById(ResIds.getId(context, "new_pwd_edit"));
        confirmPwdEdit = (EditText) dialog.findViewById(ResIds.getId(context, "confirm_pwd_edit"));
        // Prefills the account with the username saved in the "zenlelix" preferences; the field is
        // left blank when none is stored.
        String username = CommonUtil.getSharedPreferences(context, "zenlelix", "username");
        if (username != null && !username.equals("")) {
            accountEdit.setText(username);
        }
    }
}
