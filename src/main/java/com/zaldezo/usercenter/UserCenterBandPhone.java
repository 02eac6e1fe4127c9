package com.zaldezo.usercenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.SmsContentObserver;
import com.zaldezo.util.ToastUtil;

import java.util.HashMap;

public class UserCenterBandPhone extends TitleBarActivity{
	EditText pwdInput,phoneInput,codeInput;
	TextView accountNumberView;
	TextView commitView;
	TextView getCodeView;
	String token;
	Context context;
	boolean codeSending = false;
	private SmsContentObserver smsObserver;
	/**
	 * Stays null until startCountDown runs, so both the commit path and onDestroy check it first.
	 */
	CodeCountDownTimer codeTimer;
	
	/**
	 * Given to the SMS observer so it can report back to this activity.
	 */
	private Handler mHandler = new BindPhoneHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		this.getRightButton().setVisibility(View.INVISIBLE);
		this.getTitleView().setText(
				context.getString(ResIds.getStringId(this, "zaldezo_band_phone")));
		super.baseSetContentView(ResIds.getLayoutId(this,"zaldezo_user_band_phone"), null);
		
		phoneInput = (EditText) findViewById(ResIds.getId(this, "et_phone_input"));
		codeInput  = (EditText) findViewById(ResIds.getId(this, "et_code_input"));
		pwdInput   = (EditText) findViewById(ResIds.getId(this, "et_pwd_input"));
		getCodeView = (TextView) findViewById(ResIds.getId(this, "tv_get_code"));
		accountNumberView = (TextView) findViewById(ResIds.getId(this, "tv_band_account_number"));
		commitView = (TextView)findViewById(ResIds.getId(this, "iv_phone_band_commit"));
		
		accountNumberView.setText(AppConstants.uname);
		
		// The observer is only registered when the layout has a code field; smsObserver stays null
		// otherwise and onDestroy skips unregistering.
		if(null != codeInput){
			smsObserver = new SmsContentObserver(this, mHandler);
			Uri _uri = Uri.parse("content://sms");
			getContentResolver().registerContentObserver(_uri, true, smsObserver);	
		}
		
		getCodeView.setOnClickListener(this);
		commitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if(id == ResIds.getId(this, "tv_get_code")){
			requestPhoneCode();
		}else if(id == ResIds.getId(this, "iv_phone_band_commit")){
			String account = AppConstants.uname;
			String password = pwdInput.getEditableText().toString();
			String phone = phoneInput.getEditableText().toString();
			String bindcode = codeInput.getEditableText().toString();
			if (account == null||account.equals("")) {
				ToastUtil.show(context, context.getString(ResIds.getStringId(context,
						"zaldezo_band_need_account")));
				return;
			}
			if (password == null||password.equals("")) {
				ToastUtil.show(context, context.getString(ResIds.getStringId(context,
						"zaldezo_band_need_pwd")));
				return;
			}
			// Allowed lengths are 6 to 15 inclusive: 5 characters is rejected and 15 is accepted.
			if (password.length() < 6 || password.length() > 15) {
				ToastUtil.show(context, context.getString(ResIds
						.getStringId(context, "zaldezo_regist_pwd_error")));
				return;
			}
			// Only the length is checked, not that the characters are digits; this runs before the
			// emptiness check, so an empty phone gets this length message.
			if (phone.length() != 11) {
				ToastUtil.show(context, context.getString(ResIds
						.getStringId(context, "zaldezo_input_right_pwd_tip")));
				return;
			}
			if (phone == null||phone.equals("")) {
				ToastUtil.show(context, context.getString(ResIds.getStringId(context,
						"zaldezo_band_need_phone")));
				return;
			}
			if (bindcode == null||bindcode.equals("")) {
				ToastUtil.show(context, context.getString(ResIds.getStringId(context,
						"zaldezo_band_need_code")));
				return;
			}
			// Calling onFinish directly restores the get-code view right away, and cancel stops
			// any further ticks.
			if(codeTimer != null){
				codeTimer.onFinish();
				codeTimer.cancel();
			}
			// The verify step sends no password; the password only goes with the code request.
			String param = ParamBuilder.getRegisterAndLoginParams(null, new String[] {
					account, phone, bindcode }, null, true);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("param", CommonUtil.getBase64(param));
			HttpClient.doPostAsync(1, "user/phone_bind_verify", map,
					new BindPhoneCallback(this, this, context.getString(ResIds
							.getStringId(context, "zaldezo_band_phone_ing"))));
		}
	}
	
	/**
	 * Runs the same checks as commit except the code, testing emptiness before length for the
	 * phone, and posts without touching the countdown.
	 */
	private void requestPhoneCode() {
		String account = AppConstants.uname;
		String password = pwdInput.getEditableText().toString();
		String phone = phoneInput.getEditableText().toString();
		if (account == null||account.equals("")) {
			ToastUtil.show(context, context.getString(ResIds.getStringId(context,
					"zaldezo_band_need_account")));
			return;
		}
		if (password == null||password.equals("")) {
			ToastUtil.show(context, context.getString(ResIds.getStringId(context,
					"zaldezo_band_need_pwd")));
			return;
		}
		if (password.length() < 6 || password.length() > 15) {
			ToastUtil.show(context, context.getString(ResIds
					.getStringId(context, "zaldezo_regist_pwd_error")));
			return;
		}
		if (phone == null||phone.equals("")) {
			ToastUtil.show(context, context.getString(ResIds.getStringId(context,
					"zaldezo_band_need_phone")));
			return;
		}
		
		if (phone.length() != 11) {
			ToastUtil.show(context, context.getString(ResIds
					.getStringId(context, "zaldezo_input_right_pwd_tip")));
			return;
		}
		
		// The first array carries appId and appKey; the second carries the account fields.
		String param = ParamBuilder.getRegisterAndLoginParams(
				new String[] { AppConstants.appId, AppConstants.appKey },
				new String[] { account, password, phone }, null, true);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("param", CommonUtil.getBase64(param));
		HttpClient.doPostAsync(1, "user/phone_bind2", map,
				new PhoneCodeCallback(this, this, context.getString(ResIds
						.getStringId(context, "zaldezo_get_phone_code"))));
	}

	/**
	 * Each tick shows the zaldezo_get_code_time prefix plus whole seconds left. Example: 42,700 ms
	 * remaining divides to 42, so the view ends in "42s".
	 */
	final class CodeCountDownTimer extends CountDownTimer {  
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);  
        }  
  
        @Override  
        public void onTick(long millisUntilFinished) {  
        	getCodeView.setText(getString(ResIds.getStringId(context, "zaldezo_get_code_time"))+
        			millisUntilFinished / 1000+"s");  
        }  
  
        @Override  
        public void onFinish() {
        	getCodeView.setEnabled(true);
        	getCodeView.setText(getString(ResIds.getStringId(context, "zaldezo_get_code")));
        }  
    }  
	
	/**
	 * Disables the view so no second code can be requested until onFinish re-enables it; "60s" is
	 * shown before the first tick updates the text.
	 */
	final void startCountDown() {
		getCodeView.setEnabled(false);
		getCodeView.setText("60s");
		codeTimer = new CodeCountDownTimer(60 * 1000, 1000);  
		codeTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		if (codeTimer != null) {
			codeTimer.cancel();
		}
	}
	
	
}
