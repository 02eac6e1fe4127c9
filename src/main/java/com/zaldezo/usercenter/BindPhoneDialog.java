/*
 * Runs the bind-phone screen of the user center, which collects an account, a password, a phone
 * number and an SMS code and posts two requests. Tapping get-code posts "user/phone_bind2" with
 * the account, password and phone. On success BindPhoneCodeCallback starts the Countdown and sets
 * waitingForCode, and BindPhoneDialogHandler then fills codeEdit from an SMS seen by
 * SmsContentObserver. Submitting posts "user/phone_bind_verify" with the account, phone and code,
 * and BindPhoneDialogCallback handles the reply. Other buttons switch to sibling screens inside
 * the same LoginDialog.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import com.zaldezo.common.log.Logger;
import com.zaldezo.dialog.LayoutChecks;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.SmsContentObserver;
import com.zaldezo.util.ToastUtil;
import com.zaldezo.login.LoginDialog;

public final class BindPhoneDialog extends BaseUserCenterDialog {
    /**
     * BindPhoneCodeCallback creates it after a successful code request, so it stays null until
     * then.
     */
    Countdown countdown;
    EditText codeEdit;
    TextView getCodeButton;
    private SmsContentObserver smsObserver;
    private EditText accountEdit;
    private EditText pwdEdit;
    private EditText phoneEdit;
    /**
     * BindPhoneCodeCallback sets it once a code has been requested, and BindPhoneDialogHandler
     * clears it after filling codeEdit once.
     */
    boolean waitingForCode = false;
    /**
     * Created when the dialog object is constructed, so it uses that thread's Looper; onShow hands
     * it to SmsContentObserver.
     */
    private Handler mHandler = new BindPhoneDialogHandler(this);

    @Override
    public final void onButtonClick() {
        String account = this.accountEdit.getEditableText().toString();
        String password = this.pwdEdit.getEditableText().toString();
        String phone = this.phoneEdit.getEditableText().toString();
        String code = this.codeEdit.getEditableText().toString();
        // Fields are checked in form order, and only the first empty one is reported; the request
        // goes out only when all four are filled.
        if (account == null || account.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_band_need_account")));
        } else if (password == null || password.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_band_need_pwd")));
        } else if (phone == null || phone.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_band_need_phone")));
        } else if (code == null || code.equals("")) {
            ToastUtil.show(this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_band_need_code")));
        } else {
            // onFinish runs first to re-enable the get-code button and restore its label, then
            // cancel stops any further ticks; a null countdown means no code request has succeeded
            // yet.
            if (this.countdown != null) {
                this.countdown.onFinish();
                this.countdown.cancel();
            }
            // Unlike the get-code request, this one carries no app id, key or password, only the
            // account, phone and code.
            String param = ParamBuilder.getRegisterAndLoginParams(null, new String[]{account, phone, code}, null, true);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("param", CommonUtil.getBase64(param));
            Logger.i(" param ----" + CommonUtil.getBase64(param));
            HttpClient.doPostAsync(1, "user/phone_bind_verify", params, new BindPhoneDialogCallback(this, (Activity) this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_band_phone_ing"))));
        }
    }

    @Override
    public final void onShow(LoginDialog loginDialog, int layout) {
        super.onShow(loginDialog, layout);
        // The button for the current screen stays disabled while the screen is shown; onClick
        // re-enables it before switching to most other screens.
        this.bandPhoneButton.setEnabled(false);
        this.accountEdit = (EditText) loginDialog.findViewById(ResIds.getId(this.context, "usercenter_account_edit"));
        this.pwdEdit = (EditText) loginDialog.findViewById(ResIds.getId(this.context, "old_pwd_edit"));
        // The phone number is typed into the view with id "new_pwd_edit" in this layout.
        this.phoneEdit = (EditText) loginDialog.findViewById(ResIds.getId(this.context, "new_pwd_edit"));
        this.codeEdit = (EditText) loginDialog.findViewById(ResIds.getId(this.context, "code_edit"));
        this.getCodeButton = (TextView) loginDialog.findViewById(ResIds.getId(this.context, "get_code"));
        this.getCodeButton.setOnClickListener(this);
        if (this.codeEdit != null) {
            // Watches incoming SMS so the verification code can be filled in automatically
            this.smsObserver = new SmsContentObserver(this.context, this.mHandler);
            this.context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, this.smsObserver);
        }
        // Pre-fills the account with the username saved under the "zenlelix" preferences, if one
        // exists.
        String username = CommonUtil.getSharedPreferences(this.context, "zenlelix", "username");
        if (username != null && !username.equals("")) {
            this.accountEdit.setText(username);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Any button but submit and get-code leaves this screen, so its SMS observer stops.
        if (this.smsObserver != null && id != ResIds.getId(this.context, "usercenter_commit") && id != ResIds.getId(this.context, "get_code")) {
            this.context.getContentResolver().unregisterContentObserver(this.smsObserver);
        }
        // Each branch hands the same LoginDialog to a new screen; the back and band_phone branches
        // leave bandPhoneButton disabled.
        if (id == ResIds.getId(this.context, "modify_pwd")) {
            this.bandPhoneButton.setEnabled(true);
            new ModifyPwdDialog().onShow(this.dialog, ResIds.getLayoutId(this.context, "zaldezo_user_center_modify_pwd_dialog"));
        } else if (id == ResIds.getId(this.context, "find_pwd")) {
            this.bandPhoneButton.setEnabled(true);
            new FindPwdDialog().onShow(this.dialog, ResIds.getLayoutId(this.context, "zaldezo_user_center_find_pwd_dialog"));
        } else if (id == ResIds.getId(this.context, "usercener_back")) {
            new LoginPanel(this.dialog, ResIds.getLayoutId(this.context, "zaldezo_login_dialog"));
        } else if (id == ResIds.getId(this.context, "band_email")) {
            this.bandPhoneButton.setEnabled(true);
            LayoutChecks.isShowEmail(this.dialog, this.context);
        } else if (id == ResIds.getId(this.context, "band_phone")) {
            // The fresh instance registers its own observer; this instance's observer was already
            // unregistered above, because band_phone is neither submit nor get-code.
            new BindPhoneDialog().onShow(this.dialog, ResIds.getLayoutId(this.context, "zaldezo_user_center_band_phone_dialog"));
        } else if (id == ResIds.getId(this.context, "usercenter_commit")) {
            onButtonClick();
        } else if (id == ResIds.getId(this.context, "get_code")) {
            String account = this.accountEdit.getEditableText().toString();
            String password = this.pwdEdit.getEditableText().toString();
            String phone = this.phoneEdit.getEditableText().toString();
            // Same first-empty-field checks as onButtonClick, without the code field.
            if (account == null || account.equals("")) {
                ToastUtil.show(this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_band_need_account")));
            } else if (password == null || password.equals("")) {
                ToastUtil.show(this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_band_need_pwd")));
            } else if (phone == null || phone.equals("")) {
                ToastUtil.show(this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_band_need_phone")));
            } else {
                // The app id and key go in the first array and the account, password and phone in
                // the second; the result passes through getBase64 and is sent as the single field
                // "param".
                String param = ParamBuilder.getRegisterAndLoginParams(new String[]{AppConstants.appId, AppConstants.appKey}, new String[]{account, password, phone}, null, true);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("param", CommonUtil.getBase64(param));
                HttpClient.doPostAsync(1, "user/phone_bind2", params, new BindPhoneCodeCallback(this, (Activity) this.context, this.context.getString(ResIds.getStringId(this.context, "zaldezo_get_phone_code"))));
            }
        }
    }

    /**
     * A non-static inner timer, so it must be built through a dialog instance ("dialog.new
     * Countdown"), and it updates that dialog's getCodeButton.
     */
    final class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, truncated: 59400 ms gives "59s".
            getCodeButton.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public final void onFinish() {
            // onButtonClick also calls this directly, to reset the button before cancelling the
            // timer.
            getCodeButton.setEnabled(true);
            getCodeButton.setText(context.getString(ResIds.getStringId(context, "zaldezo_get_code")));
        }
    }
}
