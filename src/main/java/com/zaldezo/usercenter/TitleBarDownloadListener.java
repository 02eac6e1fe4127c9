/*
 * Hands the link to whatever app handles ACTION_VIEW for the URL instead of downloading in the
 * WebView; agent, disposition, type and length are ignored.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Opens a download link of a user-center page with ACTION_VIEW. */
final class TitleBarDownloadListener implements DownloadListener {

	private final Activity activity;

	TitleBarDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// With no app able to view the URL, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
