/*
 * Handles the confirm button of the exit prompt: it closes the dialog, then tells the game's exit
 * callback that exit was confirmed.
 */
package com.zaldezo.dialog;

import android.content.DialogInterface;

import com.zaldezo.sdk.callback.ExitCallback;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	
	private ExitCallback exitCallback;
	
	ExitDialogListener(ExitCallback exitCallback) {
		this.exitCallback = exitCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the game is notified.
		dialog.dismiss();
		exitCallback.onExit(true);
	}
	
}
