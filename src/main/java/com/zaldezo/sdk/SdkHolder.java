package com.zaldezo.sdk;

import com.zaldezo.login.LoginService;

/**
 * The SDK's state: whether a user is logged in, and the login service in use.
 */
public final class SdkHolder {

	/**
	 * One shared instance created at class load; its public fields are read and written directly,
	 * with no locking.
	 */
	private static final SdkHolder instance = new SdkHolder();

	public boolean loggedIn = false;
	public LoginService loginService;

	public static SdkHolder getSdkInstance() {
		return instance;
	}
}
