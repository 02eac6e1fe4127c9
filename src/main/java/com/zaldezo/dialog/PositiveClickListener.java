/*
 * Turns a plain view click on the confirm button into a call to the builder's positive
 * DialogInterface listener, as if a standard dialog button had been pressed.
 */
package com.zaldezo.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.zaldezo.floatingView.dialog.AlertDialogBuilder;

/**
 * 点击确认按钮
 */
public final class PositiveClickListener implements View.OnClickListener {
	
	private AlertDialogBuilder builder;
	
	public PositiveClickListener(AlertDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// currentDialog is static, so the listener receives whichever ConfirmDialog was last
		// stored there.
		builder.positiveListener.onClick(ConfirmDialog.currentDialog, DialogInterface.BUTTON_POSITIVE);
	}
}
