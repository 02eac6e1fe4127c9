/*
 * First step of phone registration. The constructor swaps the shared LoginDialog's content to this
 * layout and wires its buttons. The get-code button sends the number to user/get_pin2 with
 * GetPhoneCodeCallback. The next button sends the number and code to user/verify_pin with
 * VerifyPinCallback, which opens SetPasswordDialog on success. phone, tokenJson, context, dialog
 * and getCodeButton are package-visible so those callbacks can read and update them.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public final class RegisterPhoneDialog implements View.OnClickListener {
	Context context;
	private Button backButton;
	Button getCodeButton;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button nextButton;
	/**
	 * Set when next is pressed, before validation, so VerifyPinCallback can pass it on to the
	 * password page.
	 */
	String phone;
	LoginDialog dialog;
	private TextView agreeText;
	/**
	 * Written by VerifyPinCallback with the server's success reply.
	 */
	String tokenJson;

	public RegisterPhoneDialog(LoginDialog loginDialog, int layout) {
		this.context = loginDialog.context;
		dialog = loginDialog;
		loginDialog.setContentView(layout);

		backButton = (Button) dialog.findViewById(ResIds.getId(context, "reg_phone_back_btn"));
		backButton.setOnClickListener(this);
		getCodeButton = (Button) dialog.findViewById(ResIds.getId(context, "get_regist_code"));
		getCodeButton.setOnClickListener(this);
		phoneEdit = (EditText) dialog.findViewById(ResIds.getId(context, "reg_phone_edit"));
		codeEdit = (EditText) dialog.findViewById(ResIds.getId(context, "reg_code_edit"));
		nextButton = (Button) dialog.findViewById(ResIds.getId(context, "phone_phone_next_btn"));
		nextButton.setOnClickListener(this);
		LayoutChecks.isShowUserPro(loginDialog, context);
		LayoutChecks.isShowLogo(loginDialog, context);
		agreeText = (TextView) dialog.findViewById(ResIds.getId(context, "reg_agree"));
		agreeText.setOnClickListener(this);

		String str = agreeText.getText().toString();
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		agreeText.setText(style);
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == ResIds.getId(context, "reg_phone_back_btn")) {
			new LoginPanel(dialog, ResIds.getLayoutId(context, "zaldezo_login_dialog"));
		} else if (id == ResIds.getId(context, "get_regist_code")) {
			String phone = phoneEdit.getEditableText().toString();

			// Only the trimmed length is checked, so any 11 characters pass, e.g. "13800000000";
			// the untrimmed text is what gets sent.
			if (phone.trim().length() != 11) {
				ToastUtil.show(context, context.getString(ResIds.getStringId(
						context, "zaldezo_input_your_number")));// 获取手机号码错误
			} else {
				// App id and key go in the first array, the phone in the second and the action
				// "register" in the third; the result is Base64-encoded into the single "param"
				// field.
				String str_param = ParamBuilder.getRegisterAndLoginParams(
						new String[] { AppConstants.appId, AppConstants.appKey }, new String[] { phone },
						new String[] { "register" }, false);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("param", CommonUtil.getBase64(str_param));
				HttpClient.doPostAsync(
						1,
						"user/get_pin2",
						params,
						new GetPhoneCodeCallback(this, (Activity) context,
								context.getString(ResIds.getStringId(context, "zaldezo_get_phone_code"))));
			}
		} else if (id == ResIds.getId(context, "phone_phone_next_btn")) {
			String phone = phoneEdit.getEditableText().toString();
			String code = codeEdit.getEditableText().toString();
			this.phone = phone;

			// Same 11-character rule as the get-code branch, but with an inline message instead of
			// a resource string.
			if (phone.trim().length() != 11) {
				ToastUtil.show(context, "请输入11位手机号码");
			} else if (code.equals("") || code.trim().length() == 0) {
				ToastUtil.show(context, "请输入验证码");
			} else {
				// No app credentials here; the code travels next to "register" in the third array.
				String str_param = ParamBuilder.getRegisterAndLoginParams(null, new String[] { phone },
						new String[] { "register", code }, false);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("param", CommonUtil.getBase64(str_param));

				HttpClient.doPostAsync(
						1,
						"user/verify_pin",
						params,
						new VerifyPinCallback(this, (Activity) context,
								context.getString(ResIds.getStringId(context, "zaldezo_get_phone_code"))));
			}
		} else if (id == ResIds.getId(context, "reg_agree")) {
			dialog.gotoRegistItem();
		}
	}

	/**
	 * Countdown shown on the get-code button after a code is sent; GetPhoneCodeCallback starts it
	 * with 60 s in total and 1 s ticks.
	 */
	final class CodeCountdownTimer extends CountDownTimer {

		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public final void onFinish() {
			getCodeButton.setEnabled(true);
			// setText with a resource id resolves the string itself, restoring the button's label
			// once it is enabled again for another request.
			getCodeButton.setText(ResIds.getStringId(context, "zaldezo_get_code"));
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Whole seconds left, truncated: 59,400 ms remaining shows the prefix followed by
			// "59s".
			String content = context.getString(ResIds.getStringId(context, "zaldezo_get_code_time"))
					+ millisUntilFinished / 1000 + "s";
			getCodeButton.setText(content);
		}
	}
}
