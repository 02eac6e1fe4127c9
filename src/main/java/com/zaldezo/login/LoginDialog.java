/*
 * Dialog that hosts the login screens. Each constructor builds the login panel into the dialog
 * through LoginPanel, and initLogin just shows it. gotoRegistItem swaps to a register-item layout;
 * its back button, handled in onClick, opens RegisterDialog on this same dialog. Other classes
 * also replace its content and read the public context and loginCallback fields.
 */
package com.zaldezo.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zaldezo.sdk.callback.LoginResultCallback;
import com.zaldezo.usercenter.LoginPanel;
import com.zaldezo.usercenter.RegisterDialog;
import com.zaldezo.util.ResIds;
import com.zaldezo.dialog.LayoutChecks;

public final class LoginDialog extends Dialog implements View.OnClickListener {

	public LoginResultCallback loginCallback;//登录回调
	private Button backButton;
	public Context context;
	
	/**
	 * This constructor leaves loginCallback null.
	 */
	public LoginDialog(Context context) {
		super(context);
		this.context=context;
		new LoginPanel(this,ResIds.getLayoutId(context, "zaldezo_login_dialog"));
	}

	public LoginDialog(Context context, int theme, LoginResultCallback loginCallback) {
		super(context, theme);
		this.context=context;
		this.loginCallback=loginCallback;
		new LoginPanel(this,ResIds.getLayoutId(context, "zaldezo_login_dialog"));
	}

	public void initLogin() {
		this.show();
	}
	
	@Override
    public void onClick(View v) {
        // Only the back button is handled; its id is resolved by name on each click.
        if (v.getId() == ResIds.getId(context, "reg_item_back_btn")) {
    		new RegisterDialog(this, ResIds.getLayoutId(context, "zaldezo_regist_dialog"));
        }
    }
	
	/**
	 * 去注册子项
	 */
	public void gotoRegistItem() {
		this.setContentView(ResIds.getLayoutId(context, "zaldezo_regist_item"));
		LayoutChecks.isShowLogo(this,context);
		// The button is looked up after setContentView, so it comes from the new layout.
		backButton = (Button) findViewById(ResIds.getId(context, "reg_item_back_btn"));
		backButton.setOnClickListener(this);
	}
}
