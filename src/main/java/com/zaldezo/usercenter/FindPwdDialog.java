/*
 * Runs the find-password screen, which takes an account plus an email address or phone number and
 * picks the verify type from the second value. It posts "user/pwd_getback2" with the app id and
 * key, and FindPwdResponseHandler handles the reply. When mail is disabled, the form's labels
 * switch to phone wording. Other buttons move to sibling user-center screens within the same
 * LoginDialog.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import com.zaldezo.dialog.LayoutChecks;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;
import com.zaldezo.login.LoginDialog;

public final class FindPwdDialog extends BaseUserCenterDialog {
    /**
     * Empty until the first submission, then "mail" or "phone", overwritten on each submission.
     */
    String verifyType = "";
    private EditText accountEdit;
    private EditText mailOrPhoneEdit;
    private TextView phoneText;
    private TextView findPwdTip;

    @Override
    public final void onButtonClick() {
        String account = this.accountEdit.getEditableText().toString();
        String mailOrPhone = this.mailOrPhoneEdit.getEditableText().toString();
        // The account is checked first, so when both fields are empty only the account message
        // shows.
        if (account == null || account.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_band_need_account")));
        } else if (mailOrPhone == null || mailOrPhone.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_input_mailorphone")));
        } else {
            if (mailOrPhone.contains("@")) {
                this.verifyType = "mail";
            } else {
                this.verifyType = "phone";
            }
            // The verify type goes in the third array, and the final argument is false, whereas
            // the bind-phone requests pass true.
            String param = ParamBuilder.getRegisterAndLoginParams(new String[]{AppConstants.appId, AppConstants.appKey}, new String[]{account, mailOrPhone}, new String[]{this.verifyType}, false);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("param", CommonUtil.getBase64(param));
            HttpClient.doPostAsync(1, "user/pwd_getback2", params, new FindPwdResponseHandler(this, (Activity) this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_find_pwd_ing"))));
        }
    }

    @Override
    public final void onShow(LoginDialog loginDialog, int layout) {
        super.onShow(loginDialog, layout);
        // The current screen's button stays disabled; onClick re-enables it before switching to
        // most other screens.
        this.findPwdButton.setEnabled(false);
        this.accountEdit = (EditText) loginDialog.findViewById(ResIds.getId(this.context, "usercenter_account_edit"));
        // The mail-or-phone value is read from the view with id "confirm_pwd_edit" in this layout.
        this.mailOrPhoneEdit = (EditText) loginDialog.findViewById(ResIds.getId(this.context, "confirm_pwd_edit"));
        this.phoneText = (TextView) loginDialog.findViewById(ResIds.getId(this.context, "tv_phone_text"));
        this.findPwdTip = (TextView) loginDialog.findViewById(ResIds.getId(this.context, "tv_findpwd_tip"));
        // Without mail support the form asks for a phone number instead
        if (!AppConstants.mailEnabled) {
            // These overloads take string resource ids, so the text is looked up from resources.
            this.phoneText.setText(ResIds.getStringId(this.context, "zaldezo_phone"));
            this.mailOrPhoneEdit.setHint(ResIds.getStringId(this.context, "zaldezo_phone_input"));
            this.findPwdTip.setText(ResIds.getStringId(this.context, "zaldezo_tip_find_pwd_tip"));
        }
        // A missing or empty saved username leaves the account field untouched.
        String username = CommonUtil.getSharedPreferences(this.context, "zenlelix", "username");
        if (username != null && !username.equals("")) {
            this.accountEdit.setText(username);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == ResIds.getId(this.context, "modify_pwd")) {
            this.findPwdButton.setEnabled(true);
            new ModifyPwdDialog().onShow(this.dialog, ResIds.getLayoutId(this.context, "zaldezo_user_center_modify_pwd_dialog"));
        } else if (id == ResIds.getId(this.context, "find_pwd")) {
            new FindPwdDialog().onShow(this.dialog, ResIds.getLayoutId(this.context, "zaldezo_user_center_find_pwd_dialog"));
        } else if (id == ResIds.getId(this.context, "usercener_back")) {
            new LoginPanel(this.dialog, ResIds.getLayoutId(this.context, "zaldezo_login_dialog"));
        } else if (id == ResIds.getId(this.context, "band_email")) {
            this.findPwdButton.setEnabled(true);
            LayoutChecks.isShowEmail(this.dialog, this.context);
        } else if (id == ResIds.getId(this.context, "band_phone")) {
            this.findPwdButton.setEnabled(true);
            new BindPhoneDialog().onShow(this.dialog, ResIds.getLayoutId(this.context, "zaldezo_user_center_band_phone_dialog"));
        } else if (id == ResIds.getId(this.context, "usercenter_commit")) {
            onButtonClick();
        }
    }
}
