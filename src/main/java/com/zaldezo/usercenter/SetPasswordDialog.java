/*
 * Final phone-registration page. It shows the verified number, takes a password, and posts it with
 * app details and the token from the verify step to user/phone_register. PhoneRegisterCallback
 * then completes the signup. An eye button switches the password field between masked and visible.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldezo.dialog.LayoutChecks;
import com.zaldezo.login.LoginDialog;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetPasswordDialog implements View.OnClickListener {

    Context context;
    LoginDialog dialog;
    private String phone;
    /**
     * Raw success body from the verify-pin call; only its "token" key is read.
     */
    private String tokenJson;
    private EditText pwdEdit;
    private Button completeButton;
    private TextView phoneText;
    private ImageView showPwdButton;
    /**
     * Whether the password is shown in plain text; it starts false to match the masking set in the
     * constructor.
     */
    private boolean isVisible = false;

    public SetPasswordDialog(final LoginDialog loginDialog, int layoutId, String phone, String tokenJson) {
        context = loginDialog.context;
        dialog = loginDialog;
        loginDialog.setContentView(layoutId);
        this.phone = phone;
        this.tokenJson = tokenJson;
        pwdEdit = (EditText) dialog.findViewById(ResIds.getId(context, "phone_reg_pwd_edit"));
        completeButton = (Button) dialog.findViewById(ResIds.getId(context, "compete_btn"));
        completeButton.setOnClickListener(this);
        phoneText = (TextView) dialog.findViewById(ResIds.getId(context, "reg_phone_no"));
        phoneText.setText(phone);
        showPwdButton = (ImageView) dialog.findViewById(ResIds.getId(context, "show_pwd_btn"));
        showPwdButton.setOnClickListener(this);
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        LayoutChecks.isShowLogo(loginDialog, context);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.getId(context, "compete_btn")) {
            String password = pwdEdit.getEditableText().toString();
            // Accepted length is 6 to 15 inclusive, the same range ModifyPwdDialog enforces; e.g.
            // "abc12" (5 characters) is rejected.
            if (password == null || password.equals("") || password.length() < 6 || password.length() > 15) {
                ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_regist_pwd_error")));
            } else {
                // If tokenJson does not parse or lacks "token", the exception is only logged and
                // token stays null, which is still passed to ParamBuilder.
                String token = null;
                try {
                    JSONObject json = new JSONObject(tokenJson);
                    token = json.getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Phone and password form the credentials; the second array carries app id, key,
                // channel, the literal platform "android" and the version.
                String str_param = ParamBuilder.getPhoneRegistParams(new String[] { phone, password }, new String[] { AppConstants.appId,
                        AppConstants.appKey, AppConstants.channel, "android", AppConstants.version }, token, false);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("param", CommonUtil.getBase64(str_param));
                // The password goes to the callback so it is saved only after the server accepts
                // the registration.
                HttpClient.doPostAsync(1, "user/phone_register", params, new PhoneRegisterCallback(this, (Activity) context,
                        context.getString(ResIds.getStringId(context, "zaldezo_init_regist_ing")), password));
            }
        } else if (id == ResIds.getId(context, "show_pwd_btn")) {
            if (!isVisible) {
                isVisible = true;
                // HideReturnsTransformationMethod shows the characters plainly; each branch also
                // swaps the icon to match the new state.
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResIds.getDrawableId(context, "zaldezo_show_pwd"));
            } else {
                isVisible = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResIds.getDrawableId(context, "zaldezo_hide_pwd"));
            }
        }
    }
}
