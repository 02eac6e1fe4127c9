/*
 * Contract for a login backend. login starts authentication and reports through the callback; the
 * other methods pass activity results, lifecycle events and logout on to the backend.
 */
package com.zaldezo.login;

import android.content.Context;
import android.content.Intent;

import com.zaldezo.sdk.callback.LoginResultCallback;

import java.util.HashMap;

/**
 * 登录接口
 * 
 *
 */
public interface LoginService {

	//登录
	public void login(HashMap<String, Object>data, Context context, LoginResultCallback loginCallback);

	public void handleActivityResult(int requestCode, int resultCode, Intent data);

	public void onStop();

	public void onDestroy();
	//注销
	public void logOut();
	
}
