/*
 * Tests the Activity-based user center, reached from the floating button after a login. It covers
 * account display and bind icons, web pages from the URL list, password change, mail and phone
 * bind and unbind, and the certification and custody pages. Robolectric does not launch started
 * Activities by itself. Each step takes the Intent the previous Activity started, checks its
 * target class and builds the new Activity from it through next or start. openCenter blanks
 * AppConstants.userId and waits for it to be set again, which marks the center's info answer as
 * arrived.
 */
package com.zaldezo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldezo.SdkTestBase;
import com.zaldezo.SmsProvider;
import com.zaldezo.floatingView.dialog.AlertDialogBuilder;
import com.zaldezo.login.LoginDialog;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ResIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user center Activities, opened from the floating button after a login. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends SdkTestBase {

	/**
	 * Account registered by the last loginAndOpenUserCenter; screens are checked against it.
	 */
	private String name;

	/** Registers and logs in through the login dialog, then opens the user center from the floating button. */
	private UserCenterActivity loginAndOpenUserCenter() {
		LoginDialog dialog = openLoginDialog();
		name = register(dialog, "secret1");
		// Logging in puts the floating button on the host activity, and tapping it starts the user
		// center.
		click(dialog, "enter_btn");
		await(() -> view(activity, "zaldezo_float_btn") != null);
		view(activity, "zaldezo_float_btn").performClick();
		return openCenter(activity);
	}

	/** Starts the Activity that this one started, which must be of this class. */
	private static Activity next(Activity from, Class<? extends Activity> expected) {
		return start(from, expected).get();
	}

	private static ActivityController<? extends Activity> start(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails on the wrong target class; if nothing was started the Intent is null and
		// getComponent throws.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup() takes the Activity through create, start and resume and makes it visible, so its
		// views are laid out and its start-up requests have been sent.
		return Robolectric.buildActivity(expected, intent).setup();
	}

	/** Starts the user center that this Activity started, and waits for userExt/info's answer. */
	private static UserCenterActivity openCenter(Activity from) {
		// Blanked so that the await below passes only after this center fills it in; a stale value
		// would end the wait early.
		AppConstants.userId = "";
		UserCenterActivity center = (UserCenterActivity) next(from, UserCenterActivity.class);
		await(() -> !AppConstants.userId.isEmpty());
		return center;
	}

	/** The icon draws this picture, as its background, and nothing else. */
	private static void assertPicture(String picture, ImageView icon) {
		// No foreground drawable may be set, and sameAs compares the background pixel by pixel
		// with the decoded resource.
		assertNull(icon.getDrawable());
		Bitmap expected = BitmapFactory.decodeResource(icon.getResources(), ResIds.getDrawableId(icon.getContext(), picture));
		assertTrue(picture, ((BitmapDrawable) icon.getBackground()).getBitmap().sameAs(expected));
	}

	private static String loadedUrl(Activity activity) {
		// Reads the last URL loaded into the activity's web view, as Robolectric's shadow records
		// it.
		return shadowOf((android.webkit.WebView) view(activity, "wb_user_info")).getLastLoadedUrl();
	}

	private static void type(Activity activity, String id, String text) {
		((TextView) view(activity, id)).setText(text);
	}

	private static void submit(Activity activity, String button, String toast) {
		ShadowToast.reset();
		view(activity, button).performClick();
		// The string id is resolved at run time through ResIds; toasts are cleared first, so the
		// await matches this click's toast.
		awaitToast(activity.getString(ResIds.getStringId(activity, toast)));
	}

	private static void assertToast(Activity activity, String toast) {
		assertEquals(activity.getString(ResIds.getStringId(activity, toast)), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userCenterShowsTheAccountAndItsPagesFromTheUrlList() {
		// The URL list is static, so it is cleared and refilled before the center opens; its
		// entries decide the pages.
		AlertDialogBuilder.getURLLIST().clear();
		AlertDialogBuilder.getURLLIST().add("{\"type\":\"msg\",\"url\":\"http://127.0.0.1/msg\"}");
		AlertDialogBuilder.getURLLIST().add("{\"type\":\"gift\",\"url\":\"http://127.0.0.1/gift\"}");
		UserCenterActivity center = loginAndOpenUserCenter();
		// A new account has nothing bound, so both icons show the bind pictures.
		assertPicture("zaldezo_user_band_email", center.bandEmailIcon);
		assertPicture("zaldezo_user_band_phone", center.bandPhoneIcon);
		// Labels join a fixed prefix with uid and name, and userId equal to uid confirms the info
		// answer is for this account.
		assertEquals(string("zaldezo_player_text") + AppConstants.uid, center.userIdView.getText().toString());
		assertEquals(string("zaldezo_account_text") + name, center.userNameView.getText().toString());
		assertEquals(AppConstants.uid, AppConstants.userId);

		center.getLeftButton().performClick();
		// The forum button stays hidden, and gift loads its listed URL with the token appended,
		// for example the gift URL plus '?tokenid=' plus AppConstants.token.
		assertEquals(android.view.View.GONE, center.forumButton.getVisibility());
		center.giftButton.performClick();
		String tokenQuery = "?tokenid=" + AppConstants.token;
		assertEquals("http://127.0.0.1/gift" + tokenQuery, loadedUrl(center));

		// A center started with status 'msg' opens straight on the msg page with the same token
		// query.
		Intent intent = new Intent(activity, UserCenterActivity.class).putExtra("status", "msg");
		Activity msg = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		assertEquals("http://127.0.0.1/msg" + tokenQuery, loadedUrl(msg));

		// Binding directly on the server and reopening fetches the info again, so both icons
		// switch to the unbind pictures.
		server.bind(name, "info@b.cn", "13900139000");
		view(activity, "zaldezo_float_btn").performClick();
		center = openCenter(activity);
		assertPicture("zaldezo_unband_email", center.bandEmailIcon);
		assertPicture("zaldezo_unband_phone", center.bandPhoneIcon);
	}

	@Test
	public void modifyPasswordChecksItsFieldsAndReturnsToTheUserCenter() {
		UserCenterActivity center = loginAndOpenUserCenter();
		view(center, "iv_modify_pwd").performClick();
		Activity modify = next(center, UserCenterModifyPwd.class);
		// The modify screen starts with the account name filled in.
		assertEquals(name, ((TextView) view(modify, "tv_account_number")).getText().toString());
		// An empty submit, a 5-character new password and a mismatched confirmation each toast at
		// once; only the wrong old password waits for the server.
		view(modify, "iv_usercenter_commit").performClick();
		assertToast(modify, "zaldezo_modify_pwd_old_null");
		type(modify, "et_pwd_input", "secret9");
		type(modify, "et_new_pwd_input", "12345");
		view(modify, "iv_usercenter_commit").performClick();
		assertToast(modify, "zaldezo_regist_pwd_error");
		type(modify, "et_new_pwd_input", "secret2");
		type(modify, "et_confirm_new_pwd_input", "secret3");
		view(modify, "iv_usercenter_commit").performClick();
		assertToast(modify, "zaldezo_modify_pwd_confirm_err");
		type(modify, "et_confirm_new_pwd_input", "secret2");
		submit(modify, "iv_usercenter_commit", "zaldezo_input_wrong_pwd");

		type(modify, "et_pwd_input", "secret1");
		submit(modify, "iv_usercenter_commit", "zaldezo_modify_pwd_success");
		assertEquals("secret2", CommonUtil.getSharedPreferences(activity, "zenlelix", "password"));
		// Success starts the center again with status 'usercenter' and exactly
		// FLAG_ACTIVITY_CLEAR_TOP, returning to the running center instead of stacking another
		// one.
		Intent back = shadowOf(modify).getNextStartedActivity();
		assertEquals("usercenter", back.getStringExtra("status"));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
	}

	@Test
	public void boundEmailTurnsTheEmailIconIntoTheUnbindScreen() {
		UserCenterActivity center = loginAndOpenUserCenter();
		view(center, "iv_band_email").performClick();
		Activity bind = next(center, UserCenterBandEmail.class);
		view(bind, "iv_email_band_commit").performClick();
		// Empty fields toast before any request.
		assertToast(bind, "zaldezo_account_pwd_email_null");
		type(bind, "et_email_input", "uc@b.cn");
		type(bind, "et_email_pwd_input", "secret1");
		view(bind, "iv_email_band_commit").performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof BindConfirmDialog);
		click(ShadowDialog.getLatestDialog(), "bind_confirm_btn");

		// After confirming, the bind screen starts the center; the fresh info sets mailBound.
		center = openCenter(bind);
		assertTrue(AppConstants.mailBound);
		view(center, "iv_band_email").performClick();
		Activity unbind = next(center, UserCenterUnbandEmail.class);
		// The unbind screen shows the bound mail.
		assertEquals("uc@b.cn", ((TextView) view(unbind, "tv_unband_phone_number")).getText().toString());
		// Unbinding sends a mail and starts the center again; its email icon then leads back to
		// the bind screen.
		submit(unbind, "usercenter_unband_email_commit", "zaldezo_send_email_tip");

		center = openCenter(unbind);
		view(center, "iv_band_email").performClick();
		next(center, UserCenterBandEmail.class);
	}

	@Test
	public void bindPhoneThenUnbindItWithTheSmsCode() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		UserCenterActivity center = loginAndOpenUserCenter();
		view(center, "iv_band_phone").performClick();
		ActivityController<? extends Activity> bindScreen = start(center, UserCenterBandPhone.class);
		Activity bind = bindScreen.get();
		// A 5-character password is refused first, then a 7-digit phone toasts its own tip; only a
		// full number requests a code.
		type(bind, "et_pwd_input", "12345");
		view(bind, "tv_get_code").performClick();
		assertToast(bind, "zaldezo_regist_pwd_error");
		type(bind, "et_pwd_input", "secret1");
		type(bind, "et_phone_input", "1390013");
		view(bind, "tv_get_code").performClick();
		assertToast(bind, "zaldezo_input_right_pwd_tip");
		String phone = "13700137000";
		type(bind, "et_phone_input", phone);
		view(bind, "tv_get_code").performClick();
		await(() -> !view(bind, "tv_get_code").isEnabled());
		type(bind, "et_code_input", "000000");
		submit(bind, "iv_phone_band_commit", "zaldezo_band_phone_fail");
		ContentValues sms = new ContentValues();
		sms.put("body", "验证码" + server.lastPin(phone));
		// The inserted message must fill the code field with exactly the PIN.
		bind.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		await(() -> ((TextView) view(bind, "et_code_input")).getText().toString().equals(server.lastPin(phone)));
		submit(bind, "iv_phone_band_commit", "zaldezo_band_phone_success");
		// Destroying the bind Activity through its controller drops the SMS observer count from 1
		// to 0.
		assertEquals(1, smsObservers());
		bindScreen.destroy();
		assertEquals(0, smsObservers());

		// After success the bind screen starts the center, whose phone icon now leads to the
		// unbind screen.
		center = openCenter(bind);
		view(center, "iv_band_phone").performClick();
		Activity unbind = next(center, UserCenterUnbandPhone.class);
		assertEquals(phone, ((TextView) view(unbind, "tv_unband_phone_number")).getText().toString());
		view(unbind, "tv_unband_get_code").performClick();
		await(() -> !view(unbind, "tv_unband_get_code").isEnabled());
		type(unbind, "et_unband_code_input", "000000");
		// A wrong code is refused; the server's PIN unbinds and starts the center.
		submit(unbind, "usercenter_unband_commit", "zaldezo_your_send_code_error");
		type(unbind, "et_unband_code_input", server.lastPin(phone));
		submit(unbind, "usercenter_unband_commit", "zaldezo_unband_success_tip");
		next(unbind, UserCenterActivity.class);
		// With no phone bound any more, asking for an unbind code only toasts.
		submit(unbind, "tv_unband_get_code", "zaldezo_your_account_unbind_phone");
	}

	@Test
	public void certificationAndCustodyPagesLoadInTheWebView() {
		UserCenterActivity center = loginAndOpenUserCenter();
		// Both entries start UserCertification. The certification URL carries a param built at run
		// time, so only its prefix is checked, while custody loads a fixed URL.
		view(center, "iv_certification").performClick();
		Activity page = next(center, UserCertification.class);
		String url = loadedUrl(page);
		assertTrue(url, url.startsWith("https://sdk-host.example/userExt/realname?param="));
		view(center, "iv_custody").performClick();
		page = next(center, UserCertification.class);
		assertEquals("http://wap-host.example/parent/?hidetop=1", loadedUrl(page));
	}
}
