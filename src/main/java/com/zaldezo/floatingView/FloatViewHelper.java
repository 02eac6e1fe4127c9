/*
 * Plays two separate roles. As a ProgressCallback built with no Activity it never shows a progress
 * dialog; it carries one payment request's handler, URL, resend count and params. onError
 * re-queues the same params with the count raised, and a success or the final failure goes to
 * PayResultHandler.handlePayResponse. requestShowFloatView adds at most one floating button to an
 * Activity, always on the UI thread.
 */
package com.zaldezo.floatingView;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldezo.pay.result.PayResultHandler;
import com.zaldezo.usercenter.UserCenterActivity;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ProgressCallback;
import com.zaldezo.util.ResIds;

import java.util.HashMap;

/**
 * The floating user-center button shown after login, and the request callback of
 * PayResultHandler, which resends a failed payment request while MAX_RESEND_TIMES allows.
 */
public final class FloatViewHelper extends ProgressCallback {

	static final int MAX_RESEND_TIMES = 3;

	private final PayResultHandler handler;
	private final String url;
	private final int resendTimes;
	private final HashMap<String, String> params;

	public FloatViewHelper(PayResultHandler handler, String url, int resendTimes, HashMap<String, String> params) {
		super(null, null);
		this.handler = handler;
		this.url = url;
		this.resendTimes = resendTimes;
		this.params = params;
	}

	@Override
	public void onSuccess(int code, String msg) {
		// A success is reported with 200 as the status, whatever JSON code arrived; only the raw
		// body is passed on.
		PayResultHandler.handlePayResponse(handler, msg, 200, url);
	}

	@Override
	public void onError(int code, String msg) {
		// Example: built with resendTimes 2, an error resends with resend_times "3"; that request,
		// built with 3, goes to handlePayResponse on its error.
		if (resendTimes < MAX_RESEND_TIMES) {
			// params is the same map the request was sent with, so the raised count is written
			// into it and message 0 carries it back to the handler.
			params.put("resend_times", String.valueOf(resendTimes + 1));
			handler.sendMessage(handler.obtainMessage(0, params));
		} else {
			// Once the limit is reached, the last error code (HTTP status or -1) and body are
			// handed on.
			PayResultHandler.handlePayResponse(handler, msg, code, url);
		}
	}

	/** Shows the floating button over the game's Activity; it opens the user center. */
	public static void requestShowFloatView(final Activity activity) {
		// Views may be touched only on the UI thread, so the whole check and add run there,
		// whichever thread calls this.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int id = ResIds.getId(activity, "zaldezo_float_btn");
				// The button's resource id doubles as the guard: a second call finds the button
				// and adds nothing.
				if (activity.findViewById(id) != null) {
					return;
				}
				ImageView button = new ImageView(activity);
				button.setId(id);
				button.setImageResource(ResIds.getDrawableId(activity, "zaldezo_float_icon"));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("status", "usercenter");
						CommonUtil.startActivity(activity, UserCenterActivity.class, bundle);
					}
				});
				// addContentView lays the button over the existing content, pinned to the start
				// edge and centred vertically.
				activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
			}
		});
	}
}
