/*
 * Drives the entry points a game calls under Robolectric: splash, exit, user center, role upload,
 * channel login and pay result handling. This class is the SDK callback and the exit callback, so
 * each callback appends one tagged line to the shared results list. The tests then compare that
 * list in order. Tests that switch AppConstants.useThirdSdk to the channel path rely on the @After
 * reset, because the flag is static and would otherwise carry into later tests.
 */
package com.zaldezo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.third.base.SdkCallback;
import com.zaldezo.SdkTestBase;
import com.zaldezo.login.ThirdPartyLogin;
import com.zaldezo.pay.result.PayResultHandler;
import com.zaldezo.sdk.callback.ExitCallback;
import com.zaldezo.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import third.sdk.ThirdSDK;

/** The calls a game makes. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest extends SdkTestBase implements SdkCallback, ExitCallback {

	/**
	 * The flag is static, so without this reset a later test would take the channel path.
	 */
	@After
	public void resetSettings() {
		AppConstants.useThirdSdk = false;
	}

	/**
	 * Each callback records its name and flag, so a test can assert both the order of calls and
	 * their outcome.
	 */
	@Override
	public void onExit(boolean exit) {
		results.add("exit " + exit);
	}

	@Override
	public void onExiGameCallback(boolean success, String msg) {
		results.add("sdk exit " + success);
	}

	@Override
	public void onUserCenterCallback(boolean success, String msg) {
		results.add("sdk user center " + success);
	}

	@Override
	public void onUploadInfoCallback(boolean success, String msg) {
		results.add("upload " + success);
	}

	/**
	 * The message is kept, so tests can tell an unpaid order from an HTTP failure.
	 */
	@Override
	public void onPayFinishCallback(boolean success, String msg) {
		results.add("pay " + success + " " + msg);
	}

	@Test
	public void splashShowsTheStartImageAndClosesAfterTwoAndAHalfSeconds() {
		SplashDialog splash = new SplashDialog(activity);
		splash.show();
		ImageView image = (ImageView) view(splash, "iv_show_bg");
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		// 2400 ms in, the splash is still up; after 200 ms more, 2600 ms in total, it must be
		// gone, which brackets the 2.5 s close within 100 ms either way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertTrue(splash.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(splash.isShowing());
	}

	@Test
	public void exitDialogConfirmsOrCancelsAndTheChannelSdkTakesOverWhenUsed() {
		GameExitHelper.exitGame(activity, this, this);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel only closes the dialog and fires no callback, so results stays empty.
		click(dialog, "cancel_btn");
		assertFalse(dialog.isShowing());
		assertTrue(results.isEmpty());

		GameExitHelper.exitGame(activity, this, this);
		dialog = ShadowDialog.getLatestDialog();
		click(dialog, "confirm_btn");
		assertFalse(dialog.isShowing());
		assertEquals(List.of("exit true"), results);

		// No dialog is looked up and nothing is awaited: the channel path must report 'sdk exit
		// true' during the call, after the earlier 'exit true'.
		AppConstants.useThirdSdk = true;
		GameExitHelper.exitGame(activity, this, this);
		assertEquals(List.of("exit true", "sdk exit true"), results);
	}

	@Test
	public void userCenterCallShowsItsInfoOrAsksTheChannelSdk() {
		UserCenterHelper.OpenUserCenter(activity, this);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(string("zaldezo_usercenter_info"), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button click posts the dismiss, so the looper is idled before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		AppConstants.useThirdSdk = true;
		UserCenterHelper.OpenUserCenter(activity, this);
		assertEquals(List.of("sdk user center true"), results);
	}

	/**
	 * Only the role name varies between calls; every other argument is fixed.
	 */
	private void upload(String roleName) {
		UserInfoUploader.uploadUserInfo(102, activity, "r1", roleName, "10", "s1", "服务器1", "100", "2", "1700000000", this);
	}

	@Test
	public void roleInfoUploadNeedsEveryFieldAndIsSignedOrHandedToTheChannelSdk() {
		// An empty role name only toasts; the next name mixes a space, an ampersand and non-ASCII
		// text, which must still upload.
		upload("");
		assertEquals(string("zaldezo_param_miss"), ShadowToast.getTextOfLatestToast());
		upload("勇者 & 龙");
		// The direct upload answers on another thread, hence the await; the channel path below is
		// asserted at once.
		await(() -> !results.isEmpty());
		assertEquals(List.of("upload true"), results);

		AppConstants.useThirdSdk = true;
		upload("勇者");
		assertEquals(List.of("upload true", "upload true"), results);
	}

	@Test
	public void channelLoginPassesTheUidAndTokenOrReportsTheError() {
		ThirdPartyLogin.thirdLogin(true, "channel-user-7", activity, this);
		await(() -> !results.isEmpty());
		// The entry must be 'success' followed by a run of digits and a run of word characters.
		assertTrue(results.get(0), results.get(0).matches("success \\d+ \\w+"));

		// Nothing is expected to listen on loopback port 1, so the second login must end in an
		// entry starting with 'error '.
		AppConstants.baseUrl1 = "http://127.0.0.1:1/";
		ThirdPartyLogin.thirdLogin(true, "channel-user-7", activity, this);
		await(() -> results.size() == 2);
		assertTrue(results.get(1), results.get(1).startsWith("error "));
	}

	/**
	 * Sends message 0 to a new PayResultHandler, with the path and the order id in a map as its
	 * obj.
	 */
	private void pay(String path, String order) {
		HashMap<String, String> params = new HashMap<>();
		params.put("url", path);
		params.put("order_id", order);
		PayResultHandler handler = new PayResultHandler();
		handler.sendMessage(handler.obtainMessage(0, params));
	}

	@Test
	public void payResultsAreReportedAndFailedRequestsResentUpToTheLimit() {
		// Pay results reach this class through the callback set on the ThirdSDK singleton, so it
		// must be set before the first pay.
		ThirdSDK.getInstance().setSdkCallback(this);
		pay("pay/notify", "order-1");
		await(() -> results.size() == 1);
		// order-1 was never marked paid and reports 'unpaid'; order-2 is marked before its request
		// and succeeds.
		server.markPaid("order-2");
		pay("pay/notify", "order-2");
		await(() -> results.size() == 2);
		assertEquals(List.of("pay false unpaid", "pay true Pay success"), results);

		// On a path the server fails, the handler resends: 4 requests in all, the first try plus
		// three resends, before 'http error' is reported once.
		server.failPay("pay/broken");
		pay("pay/broken", "order-2");
		await(() -> results.size() == 3);
		assertEquals("pay false http error", results.get(2));
		assertEquals(4, server.requests("pay/broken"));
	}
}
