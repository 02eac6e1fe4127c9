/*
 * Sends queued payment requests and reports the server's answer through the SDK pay-finish
 * callback. handleMessage takes a string map from message.obj, reads its "url", strips an optional
 * "resend_times" count and posts the rest asynchronously with a FloatViewHelper holding this
 * handler, the url, the count and the map. handlePayResponse treats a non-200 status as failure
 * and otherwise decides by the JSON "result" field.
 */
package com.zaldezo.pay.result;

import android.os.Handler;
import android.os.Message;

import com.zaldezo.common.log.Logger;
import com.zaldezo.floatingView.FloatViewHelper;
import com.zaldezo.util.HttpClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import third.sdk.ThirdSDK;

public final class PayResultHandler extends Handler {
	public static void handlePayResponse(PayResultHandler handler, String response, int statusCode, String url) {
		Logger.i(response);
		if (statusCode != 200) {
			ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(false, "http error");
		} else {
			try {
				JSONObject object = new JSONObject(response);
				// a "result" of "0" means the payment went through
				String result = object.optString("result", "");
				if (result != null && result.equals("0")) {
					ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(true, "Pay success");
				} else {
					ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(false, object.optString("msg", ""));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void handleMessage(Message message) {
		HashMap<String, String> params = (HashMap<String, String>) message.obj;
		String url = params.get("url");
		int resendTimes = 0;
		if (params.containsKey("resend_times")) {
			resendTimes = Integer.valueOf(params.get("resend_times"));
			// The count is removed so it is not posted as a form field; it reaches the callback as
			// a separate argument instead.
			params.remove("resend_times");
		}

		HttpClient.doPostAsync(1, url,
				params, new FloatViewHelper(this, url, resendTimes, params));
	}
}
