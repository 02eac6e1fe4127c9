/*
 * Confirms removal of the bound email: the screen shows AppConstants.mail and the account name,
 * and its commit view posts the token to "userExt/unMail" for UnbindEmailCallback. No input is
 * read; the token is the only value sent.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;

import java.util.HashMap;

public class UserCenterUnbandEmail extends TitleBarActivity {
	Activity activity;
	private TextView emailView;
	private TextView accountView;
	private TextView commitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The layout must be set before the findViewById calls below, or they find no views.
		this.baseSetContentView(ResIds.getLayoutId(this, "zaldezo_user_unbind_email"), null);
		this.getRightButton().setVisibility(View.INVISIBLE);

		emailView = (TextView) findViewById(ResIds.getId(this,"tv_unband_phone_number"));
		accountView = (TextView) findViewById(ResIds.getId(this,"tv_unband_account_number"));
		commitView = (TextView) findViewById(ResIds.getId(this, "usercenter_unband_email_commit"));
		// Despite its id, this view shows the bound email.
		emailView.setText(AppConstants.mail);
		// Shows a resource prefix followed by the account name.
		accountView.setText(getString(ResIds.getStringId(this,"zaldezo_your_account_number"))+AppConstants.uname);
		commitView.setOnClickListener(this);
		this.getTitleView().setText(getString(ResIds.getStringId(this,"zaldezo_sure_unband_email")));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if(id == ResIds.getId(this, "usercenter_unband_email_commit")){
			submitUnband(AppConstants.token);
		}
	}

	/**
	 * The token goes through ParamBuilder.getDecodeParams as a one-element array and is
	 * Base64-encoded under "param", as in the other user-center requests.
	 */
	private void submitUnband(String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("param", CommonUtil.getBase64(ParamBuilder.getDecodeParams(new String[] { token })));

		HttpClient.doPostAsync(1, "userExt/unMail", params,
				new UnbindEmailCallback(this, this, getString(ResIds.getStringId(this, "zaldezo_sending_email_tip"))));
	}

}
