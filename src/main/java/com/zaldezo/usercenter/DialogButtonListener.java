/*
 * Forwards a view click to the LayoutChecks builder's positiveListener as a BUTTON_POSITIVE press
 * on whatever the static BindConfirmDialog.dialog holds at click time.
 */
package com.zaldezo.usercenter;

import android.content.DialogInterface;
import android.view.View;

import com.zaldezo.dialog.LayoutChecks;

public final class DialogButtonListener implements View.OnClickListener {
	private LayoutChecks builder;
	
	
	public DialogButtonListener(LayoutChecks builder)
	{
		this.builder = builder;
	}
	
	@Override
	public void onClick(View v) 
	{
		builder.positiveListener.onClick(BindConfirmDialog.dialog,DialogInterface.BUTTON_POSITIVE);
	}
}
