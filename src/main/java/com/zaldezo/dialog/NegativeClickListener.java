/*
 * Turns a plain view click on the cancel button into a call to the builder's negative
 * DialogInterface listener, as if a standard dialog button had been pressed.
 */
package com.zaldezo.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.zaldezo.floatingView.dialog.AlertDialogBuilder;

/**
 * 点击取消按钮
 */
public final class NegativeClickListener implements View.OnClickListener {
	
	private AlertDialogBuilder builder;
	public NegativeClickListener(AlertDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// currentDialog is static, so the listener receives whichever ConfirmDialog was last
		// stored there.
		builder.negativeListener.onClick(ConfirmDialog.currentDialog, DialogInterface.BUTTON_NEGATIVE);
	}

}
