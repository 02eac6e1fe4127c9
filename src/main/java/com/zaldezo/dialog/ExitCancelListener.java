/*
 * Dismisses whichever dialog it is attached to, whatever button fired.
 */
package com.zaldezo.dialog;

import android.content.DialogInterface;

/** Closes its dialog. */
class ExitCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
