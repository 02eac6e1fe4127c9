/*
 * Changes the account password: shows AppConstants.uname, checks the old, new and confirm fields
 * in order, and posts account, old and new password, Base64-encoded under "param", to
 * "user/pwd_change". UserCenterModifyPwdCallback gets the new password and account with the
 * progress text.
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

public class UserCenterModifyPwd extends TitleBarActivity{
	
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private TextView commitView;
	private TextView accountView;
	/**
	 * Static, so it points to whichever instance ran onCreate last; it serves as the title, toast
	 * and progress-text context.
	 */
	static Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getRightButton().setVisibility(View.INVISIBLE);
		context = this;
		// The same zaldezo_modify_pwd_ing string serves as the title and as the progress text for
		// the request.
		this.getTitleView().setText(context.getString(ResIds.getStringId(context, "zaldezo_modify_pwd_ing")));
		super.baseSetContentView(ResIds.getLayoutId(this, "zaldezo_user_modify_pwd"), null);
		
		oldPwdInput = (EditText) findViewById(ResIds.getId(this, "et_pwd_input"));
		newPwdInput = (EditText) findViewById(ResIds.getId(this, "et_new_pwd_input"));
		confirmPwdInput = (EditText)findViewById(ResIds.getId(this, "et_confirm_new_pwd_input"));
		commitView = (TextView)findViewById(ResIds.getId(this, "iv_usercenter_commit"));
		accountView = (TextView)findViewById(ResIds.getId(this, "tv_account_number"));

		accountView.setText(AppConstants.uname);
		
		commitView.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vID = v.getId();
		if(vID == ResIds.getId(this, "iv_usercenter_commit")){
			
			String account = AppConstants.uname;
			String oldPassword = oldPwdInput.getEditableText().toString();
			String newPassword = newPwdInput.getEditableText().toString();
			String confirmPassword = confirmPwdInput.getEditableText().toString();
			
			// Checks stop at the first failure: old empty, new empty, new length, confirm empty,
			// mismatch. Example: a 5-character new password is rejected before the confirm field
			// is read.
			if (oldPassword == null||oldPassword.equals("")) {
				ToastUtil.show(this, getString(ResIds.getStringId(this, "zaldezo_modify_pwd_old_null")));
				return;
			}
			if (newPassword == null||newPassword.equals("")) {
				ToastUtil.show(this, getString(ResIds.getStringId(this, "zaldezo_modify_pwd_new_null")));
				return;
			}
			// Only the new password must be 6 to 15 characters; the old one just has to be
			// non-empty.
			if (newPassword.length() < 6 || newPassword.length() > 15) {
				ToastUtil.show(context, context.getString(ResIds
						.getStringId(context, "zaldezo_regist_pwd_error")));
				return;
			}
			if (confirmPassword == null||confirmPassword.equals("")) {
				ToastUtil.show(this, getString(ResIds.getStringId(this, "zaldezo_modify_pwd_confirm_null")));
				return;
			}
			// Exact, case-sensitive comparison; "Abc123" and "abc123" count as different.
			if(!confirmPassword.equals(newPassword)){
				ToastUtil.show(this, getString(ResIds.getStringId(this, "zaldezo_modify_pwd_confirm_err")));
				return;
			}
			String param = ParamBuilder.getRegisterAndLoginParams(null, 
					new String[] { account, oldPassword, newPassword }, null, true);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("param", CommonUtil.getBase64(param));
			// The new password and account are also handed to the callback along with the request.
			HttpClient.doPostAsync(1, "user/pwd_change", map,
					new UserCenterModifyPwdCallback(this, this,
							context.getString(ResIds.getStringId(context, "zaldezo_modify_pwd_ing")),newPassword,account));
		}
	}

}
