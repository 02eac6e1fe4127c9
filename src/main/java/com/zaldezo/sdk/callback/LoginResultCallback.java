/*
 * Implemented by the host, as GameActivity and SdkTestBase do, to receive login outcomes.
 */
package com.zaldezo.sdk.callback;

import com.zaldezo.login.UserInfo;

/** The game's login result callback. */
public interface LoginResultCallback {
	void onLoginSuccess(int code, UserInfo userInfo);

	void onLoginFailed(int code, String msg);

	void onLoginError(String msg);
}
