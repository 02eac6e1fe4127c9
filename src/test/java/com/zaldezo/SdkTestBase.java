/*
 * Base for the SDK's Robolectric tests. One AccountServer serves the whole class, and before each
 * test both base URLs are pointed at it and a plain Activity is set up to host the dialogs. The
 * test itself is the LoginResultCallback, recording each outcome as a string in results, e.g.
 * "failed 3". The helpers find views by resource name, type into and click them, and pump the main
 * Looper while HTTP threads finish, so assertions run after answers arrive.
 */
package com.zaldezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaldezo.login.LoginDialog;
import com.zaldezo.login.UserInfo;
import com.zaldezo.sdk.callback.LoginResultCallback;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.ResIds;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AccountServer;

/** Starts the account server stand-in and a game Activity, and drives the SDK's screens. */
public abstract class SdkTestBase implements LoginResultCallback {

	protected static AccountServer server;
	protected Activity activity;
	/**
	 * Starts empty for each test, since JUnit makes a new instance per test method.
	 */
	protected final List<String> results = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = AccountServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void startActivity() {
		// AppConstants fields are static and outlive each test, so both URLs are set again here.
		AppConstants.baseUrl1 = server.url();
		AppConstants.baseUrl2 = server.url();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Override
	public void onLoginSuccess(int code, UserInfo userInfo) {
		results.add("success " + userInfo.getUid() + " " + userInfo.getToken());
	}

	@Override
	public void onLoginFailed(int code, String msg) {
		results.add("failed " + code);
	}

	@Override
	public void onLoginError(String msg) {
		results.add("error " + msg);
	}

	protected LoginDialog openLoginDialog() {
		// Theme 0 gives the dialog the default theme.
		LoginDialog dialog = new LoginDialog(activity, 0, this);
		dialog.initLogin();
		return dialog;
	}

	/** Registers through the register screen; returns the new account's name. */
	protected String register(LoginDialog dialog, String pwd) {
		// Opens the register screen, fills the password, ticks the terms and waits for the success
		// toast; the name is read from the saved username preference, "" if none.
		click(dialog, "reg_btn");
		type(dialog, "reg_pwd_edit", pwd);
		((android.widget.CheckBox) view(dialog, "checkbox")).setChecked(true);
		// Clearing toasts first keeps an earlier identical toast from ending the wait at once.
		ShadowToast.reset();
		click(dialog, "reg_compete_btn");
		awaitToast(string("zaldezo_regist_suc"));
		return com.zaldezo.util.CommonUtil.getSharedPreferences(activity, "zenlelix", "username");
	}

	/** Runs the main Looper until the condition holds, or fails after 10 s. */
	protected static void await(BooleanSupplier condition) {
		// Real time is used because the HTTP request runs on its own thread, outside the Looper's
		// clock.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idling delivers callbacks that HttpClient posted to the main Looper; the short sleep
			// gives the worker thread time to answer.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for this toast text. */
	protected static void awaitToast(String text) {
		// getTextOfLatestToast is null before any toast, and text.equals(null) is false, so the
		// wait continues.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** How many observers watch content://sms, the SMS autofill's source. */
	protected int smsObservers() {
		// Lets a test check whether an SmsContentObserver is registered or has been removed.
		return shadowOf(activity.getContentResolver()).getContentObservers(android.net.Uri.parse("content://sms")).size();
	}

	protected String string(String name) {
		// ResIds gives 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException.
		return activity.getString(ResIds.getStringId(activity, name));
	}

	protected static View view(Dialog dialog, String id) {
		// Gives null when the id is unknown (0) or not in the dialog's current layout.
		return dialog.findViewById(ResIds.getId(dialog.getContext(), id));
	}

	protected static View view(Activity activity, String id) {
		return activity.findViewById(ResIds.getId(activity, id));
	}

	protected static void type(Dialog dialog, String id, String text) {
		((TextView) view(dialog, id)).setText(text);
	}

	protected static void click(Dialog dialog, String id) {
		// Idling after the click lets work the click posted run before the next step.
		view(dialog, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog shows the screen whose view has this id. */
	protected static void assertScreen(Dialog dialog, String id) {
		// Since view gives null for an absent id, a failure means the dialog is on another screen.
		assertTrue("screen with " + id, view(dialog, id) != null);
	}

	protected static void assertText(String expected, Dialog dialog, String id) {
		assertEquals(expected, ((TextView) view(dialog, id)).getText().toString());
	}
}
