/*
 * Binds an email to the current account: the screen shows AppConstants.uname, reads an email and
 * password, and on commit posts them to "user/mail_bind". The param is built by ParamBuilder from
 * uname, password and email, then Base64-encoded, and BindEmailCallback handles the reply.
 */
package com.zaldezo.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

import java.util.HashMap;

public class UserCenterBandEmail extends TitleBarActivity {

	private TextView accountEmailView;

	private EditText emailInput, pwdInput;

	private TextView commitView;
	
	/**
	 * Assigned at the end of onCreate and read in onClick for the empty-field toast text.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getRightButton().setVisibility(View.INVISIBLE);
		this.getTitleView().setText(
				getString(ResIds.getStringId(this, "zaldezo_band_email")));
		super.baseSetContentView(ResIds.getLayoutId(this,
				"zaldezo_user_band_email"), null);

		accountEmailView = (TextView) findViewById(ResIds.getId(this,
				"tv_band_account_email"));
		accountEmailView.setText(AppConstants.uname);
		
		emailInput = (EditText) findViewById(ResIds.getId(this,
				"et_email_input"));
		pwdInput = (EditText) findViewById(ResIds.getId(this,
				"et_email_pwd_input"));
		commitView = (TextView) findViewById(ResIds.getId(this,
				"iv_email_band_commit"));
		commitView.setOnClickListener(this);
		context = this;
	}

	@Override
	public void onClick(View view) {
		// The base class sees every click first; only the commit view is handled here.
		super.onClick(view);
		int vId = view.getId();
		if (vId == ResIds.getId(this, "iv_email_band_commit")) {
			String pwd = pwdInput.getEditableText().toString();
			String email = emailInput.getEditableText().toString();
			// Only emptiness is checked; the email format and the password length are not
			// validated on this screen.
			if (pwd.equals("")||email.equals("")) {
				ToastUtil.show(this,context.getString(ResIds.getStringId(this, "zaldezo_account_pwd_email_null")));
				return;
			}
			// Passes false as the final flag, while the phone and password screens pass true.
			String param = ParamBuilder.getRegisterAndLoginParams(null, 
					new String[] { AppConstants.uname , pwd, email}, null, false);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("param", CommonUtil.getBase64(param));
			HttpClient.doPostAsync(1, "user/mail_bind", map,
					new BindEmailCallback(this, this,
							getString(ResIds.getStringId(this, "zaldezo_band_email_ing"))));
		}
	}

}
