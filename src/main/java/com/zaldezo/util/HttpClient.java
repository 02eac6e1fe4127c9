/*
 * doPostAsync builds the form body and shows the callback's progress on the calling thread, then
 * sends the request from a new thread and posts the outcome back through a Handler bound to the
 * caller's Looper. deliver closes any progress dialog, then splits results: only HTTP 200 with a
 * JSON body holding an int code reaches onSuccess, and every other outcome reaches onError.
 */
package com.zaldezo.util;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.zaldezo.common.log.Logger;

/**
 * Posts forms to the account server on a background thread and answers on the caller's Looper.
 */
public final class HttpClient {

	public static void doPostAsync(final int type, final String path, Map<String, String> params,
			final ProgressCallback callback) {
		// Looper.myLooper() is null on a thread without a Looper, so the caller needs a Looper
		// thread, usually the main one.
		final Handler handler = new Handler(Looper.myLooper());
		final StringBuilder form = new StringBuilder();
		// Keys and values are URL-encoded and joined with &, e.g. {a="1 2", b=null} gives a=1+2&b=
		// (order follows the map).
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(CommonUtil.toURLEncoded(entry.getKey())).append('=').append(CommonUtil.toURLEncoded(entry.getValue()));
		}
		// Runs before the thread starts, so the dialog is up before any answer can be delivered.
		callback.showProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays -1 when no status was read, marking a failure with no answer.
				int status = -1;
				String answer;
				try {
					String base = type == 1 ? AppConstants.baseUrl1 : AppConstants.baseUrl2;
					HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(form.toString().getBytes(StandardCharsets.UTF_8));
					}
					status = conn.getResponseCode();
					// Statuses of 400 and above carry their body in the error stream, which may be
					// null.
					answer = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
				} catch (IOException e) {
					// The exception text becomes the body that onError receives.
					answer = e.toString();
				}
				final int code = status;
				final String body = answer;
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(callback, code, body);
					}
				});
			}
		}).start();
	}

	private static void deliver(ProgressCallback callback, int status, String body) {
		Logger.dismiss();
		int code;
		try {
			// Example: status 200 with {"code":1} gives code 1; a 404 keeps 404 as the code and is
			// never parsed.
			code = status == 200 ? new JSONObject(body).getInt("code") : status;
		} catch (JSONException e) {
			// A 200 whose body is not JSON, or lacks an int code, becomes an error with -1 as both
			// code and status.
			code = -1;
			status = -1;
		}
		if (status == 200) {
			callback.onSuccess(code, body);
		} else {
			callback.onError(code, body);
		}
	}

	private static String read(InputStream in) throws IOException {
		// A null stream, possible from getErrorStream, reads as an empty body.
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
