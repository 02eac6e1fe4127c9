/*
 * Screen for unbinding the user's phone number. It shows the bound phone and account, posts a
 * request for a verification code, and submits the typed code to unbind. Both requests go through
 * HttpClient.doPostAsync with callbacks that are given this activity. startCountdown disables the
 * get-code button for a 60-second countdown, and onDestroy cancels any running timer.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;

import java.util.HashMap;

public class UserCenterUnbandPhone extends TitleBarActivity{
	private TextView phoneNumberText;   //手机号码显示
	private TextView accountText; //账号显示
	private TextView getCodeButton; //获取验证码
	private EditText codeInput; //验证码输入框
	private TextView commitButton; //提交按钮
	Activity activity;
	String pin;  //验证码
	UnbandCodeTimer codeTimer; //倒计时
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(getString(ResIds.getStringId(this,"zaldezo_sure_unband_phone")));
		// A null url makes the base class only inflate this layout, so the views below can be
		// found right after.
		baseSetContentView(ResIds.getLayoutId(this,"zaldezo_user_unbind_phone"),null);

		activity=this;
		//获取控件
		phoneNumberText=(TextView) findViewById(ResIds.getId(this,"tv_unband_phone_number"));
		accountText=(TextView) findViewById(ResIds.getId(this,"tv_unband_account_number"));
		getCodeButton=(TextView) findViewById(ResIds.getId(this,"tv_unband_get_code"));
		codeInput=(EditText) findViewById(ResIds.getId(this,"et_unband_code_input"));
		commitButton=(TextView) findViewById(ResIds.getId(this,"usercenter_unband_commit"));
		commitButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		phoneNumberText.setText(AppConstants.phone);
		accountText.setText(AppConstants.uname);

	}
	@Override
	public void onClick(View v) {
		// Calling super keeps the title bar's back button working.
		super.onClick(v);
		int id=v.getId();
		if (id==ResIds.getId(this,"tv_unband_get_code")) {
			getCodeRequest(AppConstants.token);
		}
		else if (id==ResIds.getId(this,"usercenter_unband_commit")) {
			submitUnband(AppConstants.token);
		}
	}
	/**
	 * 获取验证码
	 * @param token 令牌
	 */
	public void getCodeRequest(String token){
		// An empty token sends nothing and shows no message; a null token would throw here.
		if(!token.equals("")){
			HashMap<String, String> params = new HashMap<String, String>();
			// User id, phone and token are passed in that order to ParamBuilder.getDecodeParams,
			// and the result is Base64-encoded into the single param field.
			params.put("param",CommonUtil.getBase64(ParamBuilder.getDecodeParams(
					new String[] { AppConstants.userId, AppConstants.phone, token })));

			HttpClient.doPostAsync(1, "userExt/unPhone2", params,
					new UnbandPhoneVerifyCallback(this, this, getString(ResIds.getStringId(this, "zaldezo_get_phone_code"))));
		}
	}
	/**
	 * 提交解绑请求
	 * @param token 令牌
	 */
	private void submitUnband(String token) {
		// The code is read at submit time and sent with the token, in that order, inside the
		// encoded param field.
		pin=codeInput.getEditableText().toString();
		String decode = ParamBuilder.getDecodeParams(new String[] {token, pin });
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("param", CommonUtil.getBase64(decode));
		HttpClient.doPostAsync(1, "userExt/unPhoneVerify", params,
				new UnbandPhoneCallback(this,this, getString(ResIds.getStringId(this, "zaldezo_band_unphone"))));
	}

	/**
	 * 倒计时
	 */
	final class UnbandCodeTimer extends CountDownTimer {

		public UnbandCodeTimer(long millisInfuture, long countDownInterval) {
			super(millisInfuture, countDownInterval);
		}

		@Override
		public final void onTick(long remainTime) {
			// remainTime is in milliseconds, and integer division gives whole seconds, so 59500
			// shows as 59s.
			getCodeButton.setText(getString(ResIds.getStringId(activity, "zaldezo_get_code_time"))
					+ remainTime / 1000 + "s");
		}

		@Override
		public final void onFinish() {
			getCodeButton.setEnabled(true);
			getCodeButton.setText(getString(ResIds.getStringId(activity, "zaldezo_get_code")));
		}

	}
	/**
	 * 开始倒计时
	 */
	final void startCountdown() {
		// Disabling the button blocks repeat requests until onFinish re-enables it; the timer runs
		// 60000 ms and ticks every 1000 ms.
		getCodeButton.setEnabled(false);
		getCodeButton.setText("60s");
		codeTimer = new UnbandCodeTimer(60000, 1000);
		codeTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The inner timer holds a reference to this activity, so cancelling it stops ticks from
		// updating a destroyed screen.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
	}
}
