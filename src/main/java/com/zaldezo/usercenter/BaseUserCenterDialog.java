/*
 * Base for the user-center pages that reuse one LoginDialog. onShow swaps the dialog's content to
 * the given layout, finds the back text, the modify_pwd, find_pwd, band_email and band_phone
 * buttons and the commit button, and sends every click on them to the subclass's onClick.
 * Subclasses must call onShow before using the public button fields, which are null until then,
 * and must supply onButtonClick as the commit action.
 */
package com.zaldezo.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldezo.login.LoginDialog;
import com.zaldezo.util.ResIds;

public abstract class BaseUserCenterDialog implements View.OnClickListener 
{
	public Context context;
	public LoginDialog dialog;
	
	private TextView backText;
	
	public Button modifyPwdButton;
	public Button findPwdButton;
	public Button bandEmailButton;
	public Button bandPhoneButton;
	
	private Button commitButton;
	
	
	public void onShow(LoginDialog dlg, int layout) 
	{
		this.dialog = dlg;
		
		//获取布局信息
		dialog.setContentView(layout);
		context = dialog.context;
		
		backText = (TextView)dialog.findViewById(ResIds.getId(context,"usercener_back"));
		
		modifyPwdButton = (Button) dialog.findViewById(ResIds.getId(context, "modify_pwd"));
		findPwdButton = (Button) dialog.findViewById(ResIds.getId(context, "find_pwd"));
		bandEmailButton = (Button) dialog.findViewById(ResIds.getId(context, "band_email"));
		bandPhoneButton = (Button) dialog.findViewById(ResIds.getId(context, "band_phone"));
		commitButton = (Button) dialog.findViewById(ResIds.getId(context, "usercenter_commit"));
		
		// 绑定事件
		modifyPwdButton.setOnClickListener(this);
		findPwdButton.setOnClickListener(this);
		bandEmailButton.setOnClickListener(this);
		bandPhoneButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		
	}
	
	public abstract void onButtonClick();
}
