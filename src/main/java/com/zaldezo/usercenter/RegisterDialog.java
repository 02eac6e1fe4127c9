/*
 * Quick-registration page drawn inside the shared LoginDialog: the constructor swaps in the
 * layout, wires the buttons and starts the password field masked. Clicks are told apart by
 * comparing the view id with the id ResIds gives for each name. They lead back to the login page,
 * on to phone registration, to the terms page, to a toggle of password masking, or to sending a
 * registration request. A request goes out only when the terms box is ticked and the password has
 * 6 to 15 characters, and RegisterCallback handles its reply.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class RegisterDialog implements View.OnClickListener
{

	/**
	 * Package-visible so RegisterCallback can reach the dialog, its context and the password
	 * field.
	 */
	LoginDialog dialog;
	Context context;
	
	private Button backButton;
	private Button phoneRegButton;
	private Button competeButton;
	EditText passwordEdit;
	private ImageView showPwdButton;
	private CheckBox agreeCheckBox;
	private TextView agreeText;
	
	/**
	 * Starts false to match the PasswordTransformationMethod set in the constructor; each click of
	 * showPwdButton flips this flag and the field's masking together.
	 */
	private boolean isPasswordVisible = false;
	
	public RegisterDialog(LoginDialog dialog, int layout)
	{
		this.context = dialog.context;
		this.dialog = dialog;
		
		// 获取布局信息
		dialog.setContentView(layout);
		
		backButton = (Button) dialog.findViewById(ResIds.getId(context, "reg_back_btn"));
		phoneRegButton = (Button) dialog.findViewById(ResIds.getId(context, "phone_reg_btn"));
		competeButton = (Button) dialog.findViewById(ResIds.getId(context, "reg_compete_btn"));
		passwordEdit = (EditText) dialog.findViewById(ResIds.getId(context, "reg_pwd_edit"));
		showPwdButton = (ImageView) dialog.findViewById(ResIds.getId(context,"show_pwd_btn"));
		
		// 设置logo是否显示
		LayoutChecks.isShowUserPro(dialog, context);
		LayoutChecks.isShowLogo(dialog, context);
		
		// 绑定事件
		backButton.setOnClickListener(this);
		phoneRegButton.setOnClickListener(this);
		competeButton.setOnClickListener(this);
		showPwdButton.setOnClickListener(this);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		agreeText = (TextView) dialog.findViewById(ResIds.getId(context, "reg_agree"));
		agreeText.setOnClickListener(this);
		agreeCheckBox = (CheckBox) dialog.findViewById(ResIds.getId(context, "checkbox"));
		// 快速注册协议
		String agreeStr = agreeText.getText().toString();
		
		// The builder carries no spans, so the text is set back unchanged.
		SpannableStringBuilder style=new SpannableStringBuilder(agreeStr);
		agreeText.setText(style);
	}

	@Override
	public final void onClick(View v)
	{
		int id = v.getId();
		if(id == ResIds.getId(context, "reg_back_btn"))//返回按钮
		{
			new LoginPanel(dialog, ResIds.getLayoutId(context, "zaldezo_login_dialog"));
		}
		else if(id == ResIds.getId(context, "phone_reg_btn"))//手机快速注册按钮
		{
			new RegisterPhoneDialog(dialog, ResIds.getLayoutId(context, "zaldezo_regist_phone_dialog"));
		}
		else if(id == ResIds.getId(context, "reg_compete_btn"))//完成快速注册按钮
		{

			//获取用户输入密码
			String password = passwordEdit.getText().toString();
			
			//检查是否已勾选《快速注册协议》
			if(!agreeCheckBox.isChecked())
			{
				// The terms box is checked before the length, so an unticked box hides any length
				// problem.
				ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_should_agree_regist_terms")));
				return;
			}
			
			//检查密码长度是否合乎要求
			if(password.length() < 6 || password.length()>15)
			{
				// A 5-character password fails, a 6-character one passes, and 16 or more
				// characters fail again.
				ToastUtil.show(context, context.getString(ResIds.getStringId(context, "zaldezo_regist_pwd_error")));
				return;
			}
			//生成注册参数
			String str = ParamBuilder.getRegisterAndLoginParams(null,
					new String[] { "", password },
					new String[] { AppConstants.appKey, AppConstants.deviceId, AppConstants.channel,"android",
							AppConstants.version }, true);
			//新建参数
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			// The built parameter string is sent, after CommonUtil.getBase64, as the single form
			// field param.
			paramsMap.put("param", CommonUtil.getBase64(str));
			//发送注册请求
			HttpClient.doPostAsync(1, "user/register",
					paramsMap, new RegisterCallback(this, (Activity) context, context.getString(ResIds.getStringId(context, "zaldezo_init_regist_ing")), password));
		}
		else if(id == ResIds.getId(context, "reg_agree"))//《快速注册协议》触发的按钮
		{
			dialog.gotoRegistItem();
		}
		else if(id == ResIds.getId(context,"show_pwd_btn"))
		{
			if(!isPasswordVisible)//如果密码当前是不可见的
			{
				isPasswordVisible = true;
				// HideReturnsTransformationMethod shows the text plainly, since it only hides
				// carriage returns, while PasswordTransformationMethod masks each character with a
				// dot.
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showPwdButton.setImageResource(ResIds.getDrawableId(context, "zaldezo_show_pwd"));
			}
			else
			{
				isPasswordVisible = false;
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				showPwdButton.setImageResource(ResIds.getDrawableId(context, "zaldezo_hide_pwd"));
			}
		}
	}

}
