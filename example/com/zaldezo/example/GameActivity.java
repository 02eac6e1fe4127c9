/*
 * Hosts the SDK inside an Activity. onCreate registers this Activity as the ThirdSDK callback and
 * shows SplashDialog, whose dismiss listener starts the login path. startLogin builds one
 * LoginDialog, then either hands it to QuickLoginDialog when a saved username exists or opens its
 * normal login screen. The back key goes to GameExitHelper with this Activity as the exit
 * callback. Each callback writes a line under TAG, which ExampleLauncher reads back; onExit(true)
 * also finishes the Activity.
 */
package com.zaldezo.example;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.third.base.SdkCallback;
import com.zaldezo.dialog.GameExitHelper;
import com.zaldezo.dialog.SplashDialog;
import com.zaldezo.login.LoginDialog;
import com.zaldezo.login.UserInfo;
import com.zaldezo.sdk.callback.ExitCallback;
import com.zaldezo.sdk.callback.LoginResultCallback;
import com.zaldezo.usercenter.QuickLoginDialog;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ResIds;

import third.sdk.ThirdSDK;

/**
 * Example game Activity: the host's part of the SDK. It shows the splash, then the quick login for
 * a saved account or the login dialog, and logs what the SDK's callbacks receive.
 */
public class GameActivity extends Activity implements LoginResultCallback, ExitCallback, SdkCallback {

	/**
	 * Package-visible so ExampleLauncher can filter ShadowLog by this tag.
	 */
	static final String TAG = "GameActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty FrameLayout gives the Activity a content view to sit under the dialogs.
		setContentView(new FrameLayout(this));
		// Set before the splash shows, so the SdkCallback methods below are in place for
		// everything that follows.
		ThirdSDK.getInstance().setSdkCallback(this);
		SplashDialog splash = new SplashDialog(this);
		// Login starts only after the splash is dismissed, however it closes.
		splash.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				startLogin();
			}
		});
		splash.show();
	}

	private void startLogin() {
		// The same LoginDialog serves both branches; QuickLoginDialog is given it rather than
		// replacing it.
		LoginDialog loginDialog = new LoginDialog(this, ResIds.getStyleId(this, "quick_login_dialog"), this);
		// getSharedPreferences returns "" for a missing key, so a first run with nothing saved
		// takes the else branch.
		if (!CommonUtil.getSharedPreferences(this, "zenlelix", "username").equals("")) {
			new QuickLoginDialog(loginDialog, ResIds.getLayoutId(this, "zaldezo_quick_login_dialog"));
		} else {
			loginDialog.initLogin();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back so the default handling does not finish the Activity;
		// finishing happens only through onExit(true).
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameExitHelper.exitGame(this, this, this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoginSuccess(int code, UserInfo userInfo) {
		Log.i(TAG, "onLoginSuccess code=" + code + " uid=" + userInfo.getUid() + " token=" + userInfo.getToken());
	}

	@Override
	public void onLoginFailed(int code, String msg) {
		Log.i(TAG, "onLoginFailed code=" + code + " msg=" + msg);
	}

	@Override
	public void onLoginError(String msg) {
		Log.i(TAG, "onLoginError " + msg);
	}

	@Override
	public void onExit(boolean exit) {
		Log.i(TAG, "onExit " + exit);
		if (exit) {
			finish();
		}
	}

	@Override
	public void onExiGameCallback(boolean success, String msg) {
		Log.i(TAG, "onExiGameCallback " + success + " " + msg);
	}

	@Override
	public void onUserCenterCallback(boolean success, String msg) {
		Log.i(TAG, "onUserCenterCallback " + success + " " + msg);
	}

	@Override
	public void onUploadInfoCallback(boolean success, String msg) {
		Log.i(TAG, "onUploadInfoCallback " + success + " " + msg);
	}

	@Override
	public void onPayFinishCallback(boolean success, String msg) {
		Log.i(TAG, "onPayFinishCallback " + success + " " + msg);
	}
}
