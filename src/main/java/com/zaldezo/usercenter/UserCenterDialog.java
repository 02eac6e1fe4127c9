/*
 * Email-binding page of the user center, drawn in the shared LoginDialog through
 * BaseUserCenterDialog.onShow. It disables its own band_email button, fills the account field with
 * the username saved in the zenlelix preferences, and reads the password and email fields.
 * Navigation clicks re-enable that button and open the matching page on the same dialog. The
 * commit button checks the fields and posts them to user/mail_bind, and EmailBindCallback handles
 * the reply.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zaldezo.login.LoginDialog;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.HttpClient;
import com.zaldezo.util.ParamBuilder;
import com.zaldezo.util.ResIds;
import com.zaldezo.util.ToastUtil;

import java.util.HashMap;

public final class UserCenterDialog extends BaseUserCenterDialog
{

	EditText pwdEdit;
	EditText emailEdit;
	private EditText accountEdit;
	
	@Override
	public void onShow(LoginDialog dlg, int layout)
	{
		super.onShow(dlg, layout);
		
		// Disabled while this page shows; the navigation branches other than back and band_email
		// enable it again before switching away.
		bandEmailButton.setEnabled(false);
		
		accountEdit = (EditText) dlg.findViewById(ResIds.getId(context, "usercenter_account_edit"));
		pwdEdit = (EditText) dlg.findViewById(ResIds.getId(context, "old_pwd_edit"));
		// The email field is looked up under the name new_pwd_edit, so the layout must give its
		// email box that id.
		emailEdit = (EditText) dlg.findViewById(ResIds.getId(context, "new_pwd_edit"));
		
		String loginAccountName = CommonUtil.getSharedPreferences(context, "zenlelix", "username");
		
		if(loginAccountName != null && !loginAccountName.equals(""))
		{
			accountEdit.setText(loginAccountName);
		}
	}

	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		if (id == ResIds.getId(context, "modify_pwd"))//修改密码
		{
			bandEmailButton.setEnabled(true);
			new ModifyPwdDialog().onShow(dialog, ResIds.getLayoutId(context, "zaldezo_user_center_modify_pwd_dialog"));
		}
		else if(id == ResIds.getId(context, "find_pwd"))//找回密码
		{
			bandEmailButton.setEnabled(true);
			new FindPwdDialog().onShow(dialog, ResIds.getLayoutId(context, "zaldezo_user_center_find_pwd_dialog"));;
		}
		else if(id == ResIds.getId(context, "usercener_back"))//返回按钮
		{
			new LoginPanel(dialog, ResIds.getLayoutId(context, "zaldezo_login_dialog"));
		}
		else if(id == ResIds.getId(context, "band_email"))//绑定邮箱
		{
			
			// Building a new instance reloads this same page, which disables the button again.
			new UserCenterDialog().onShow(dialog, ResIds.getLayoutId(context, "zaldezo_user_center_band_email_dialog"));
		}
		else if(id == ResIds.getId(context, "band_phone"))//绑定手机
		{
			bandEmailButton.setEnabled(true);
			new BindPhoneDialog().onShow(dialog,ResIds.getLayoutId(context, "zaldezo_user_center_band_phone_dialog"));
		}
		else if(id == ResIds.getId(context, "usercenter_commit"))//提交按钮
		{
			onButtonClick();
		}
		
	}


	@Override
	public void onButtonClick()
	{
		//获取用户输入信息
		String account = accountEdit.getEditableText().toString();
		String password = pwdEdit.getEditableText().toString();
		String email = emailEdit.getEditableText().toString();
		
		// The account is not checked here, so an empty account still goes to the server.
		if(password.equals("") || email.equals("")) //检查用户输入是否为空
		{
			ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_account_pwd_email_null")));
			return;
		}
		
		//生成请求参数
		String params = ParamBuilder.getRegisterAndLoginParams(null,new String[]{account,password,email},null,false);
		
		//发送请求参数
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("param", CommonUtil.getBase64(params));
		
		//发送邮箱绑定请求
		HttpClient.doPostAsync(1, "user/mail_bind", paramsMap, new EmailBindCallback(this,(Activity) context,context.getString(ResIds.getStringId(context, "zaldezo_band_email_ing"))));
	}

	
}
