/*
 * Plain Dialog that inflates the given layout, publishes its confirm view through the static
 * confirmButton, and lets LayoutChecks.isShowLogo adjust the logo.
 */
package com.zaldezo.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zaldezo.dialog.LayoutChecks;
import com.zaldezo.util.ResIds;

public final class BindConfirmDialog extends Dialog
{
	/**
	 * Each construction overwrites confirmButton; this constructor never assigns dialog.
	 */
	public static TextView confirmButton;
	public static BindConfirmDialog dialog;

	public BindConfirmDialog(Context context, int layout)
	{
		super(context);
		setContentView(layout);
		
		confirmButton = (TextView) findViewById(ResIds.getId(context, "bind_confirm_btn"));
		
		//设置logo是否显示
		LayoutChecks.isShowLogo(this, context);
	}
}
