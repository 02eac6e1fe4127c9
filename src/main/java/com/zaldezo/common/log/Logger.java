package com.zaldezo.common.log;

import android.util.Log;

import com.zaldezo.util.ProgressCallback;

public final class Logger {

	private static final String TAG = "zaldezo";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	/** Closes the progress dialog of a request if it is still showing. */
	public static void dismiss() {
		if (ProgressCallback.progressDialog != null && ProgressCallback.progressDialog.isShowing()) {
			ProgressCallback.progressDialog.dismiss();
		}
		// The reference is cleared even when the dialog had already closed, so no later request
		// sees an old dialog.
		ProgressCallback.progressDialog = null;
	}
}
