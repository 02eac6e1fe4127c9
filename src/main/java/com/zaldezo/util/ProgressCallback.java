package com.zaldezo.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zaldezo.common.log.Logger;

/**
 * Callback of HttpClient.doPostAsync; with an Activity it shows a progress dialog with its message
 * while the request runs.
 */
public abstract class ProgressCallback {

	/**
	 * Static, so it holds only the most recently shown dialog; a second showProgress replaces the
	 * reference and the earlier dialog can no longer be reached through it.
	 */
	public static ProgressDialog progressDialog;
	private final Activity activity;
	private final String progressMsg;

	public ProgressCallback(Activity activity, String progressMsg) {
		this.activity = activity;
		this.progressMsg = progressMsg;
	}

	/** code is the "code" of the JSON answer, msg the whole answer. */
	public abstract void onSuccess(int code, String msg);

	/** code is the HTTP status, or -1 when no answer came. */
	public abstract void onError(int code, String msg);

	void showProgress() {
		// Without an Activity, or while it finishes, no dialog is shown and progressDialog keeps
		// its previous value.
		if (activity != null && !activity.isFinishing()) {
			Logger.dismiss();
			progressDialog = ProgressDialog.show(activity, null, progressMsg);
		}
	}
}
