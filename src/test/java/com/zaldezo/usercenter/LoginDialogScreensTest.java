/*
 * Walks the login dialog's other screens: phone register, find password, the in-dialog user center
 * with its modify, bind-mail and bind-phone tabs, customer service and the announcement. Static
 * AppConstants switches decide whether the phone register, customer service and announcement
 * entries appear. They must be set before openLoginDialog, and the @After restores them. PINs come
 * from server.lastPin for the number used. The bind-phone test registers SmsProvider, so that
 * inserting an inbox message can fill the code field.
 */
package com.zaldezo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zaldezo.SdkTestBase;
import com.zaldezo.SmsProvider;
import com.zaldezo.login.LoginDialog;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone register, find password, the in-dialog user center, customer service, announcement. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogScreensTest extends SdkTestBase {

	@After
	public void resetSettings() {
		AppConstants.phoneRegEnabled = false;
		AppConstants.serviceEnabled = false;
		AppConstants.lbTitle = "";
	}

	/**
	 * Old toasts are cleared first, so the await matches this click's toast rather than an earlier
	 * one with the same text.
	 */
	private void submit(LoginDialog dialog, String button, String toast) {
		ShadowToast.reset();
		click(dialog, button);
		awaitToast(string(toast));
	}

	/** Binds a mail through the in-dialog user center's email screen, as a logged-out user. */
	private void bindMail(LoginDialog dialog, String pwd, String mail) {
		click(dialog, "usercenter_btn");
		click(dialog, "band_email");
		type(dialog, "old_pwd_edit", pwd);
		type(dialog, "new_pwd_edit", mail);
		click(dialog, "usercenter_commit");
		// Returns once the confirm dialog shows; the caller decides how to close it.
		await(() -> ShadowDialog.getLatestDialog() instanceof BindConfirmDialog);
	}

	@Test
	public void phoneRegisterVerifiesThePinAndFillsTheLoginPage() {
		AppConstants.phoneRegEnabled = true;
		LoginDialog dialog = openLoginDialog();
		// With phone register on, the register button carries the phone register label.
		assertText(string("zaldezo_phone_register"), dialog, "reg_btn");
		click(dialog, "reg_btn");
		// Seven digits are too few, so the code request is refused locally with a toast.
		type(dialog, "reg_phone_edit", "1380013");
		click(dialog, "get_regist_code");
		assertEquals(string("zaldezo_input_your_number"), ShadowToast.getTextOfLatestToast());

		String phone = "13800138000";
		type(dialog, "reg_phone_edit", phone);
		click(dialog, "get_regist_code");
		// The code button is disabled while it counts down, so its disabled state shows the PIN
		// was sent.
		await(() -> !view(dialog, "get_regist_code").isEnabled());
		type(dialog, "reg_code_edit", "000000");
		submit(dialog, "phone_phone_next_btn", "zaldezo_input_phone_code_fail");

		// The server's last PIN for this number is the right one.
		type(dialog, "reg_code_edit", server.lastPin(phone));
		click(dialog, "phone_phone_next_btn");
		await(() -> view(dialog, "phone_reg_pwd_edit") != null);
		assertText(phone, dialog, "reg_phone_no");
		type(dialog, "phone_reg_pwd_edit", "secret1");
		click(dialog, "compete_btn");
		// Finishing returns to the login page with the phone number as account and the chosen
		// password.
		await(() -> view(dialog, "enter_btn") != null);
		assertText(phone, dialog, "user_edit");
		assertText("secret1", dialog, "pwd_edit");

		// A second registration of the same number is refused at the code request.
		click(dialog, "reg_btn");
		type(dialog, "reg_phone_edit", phone);
		submit(dialog, "get_regist_code", "zaldezo_phone_have_registered");
	}

	@Test
	public void findPasswordChecksTheBoundMailOrPhone() {
		LoginDialog dialog = openLoginDialog();
		String name = register(dialog, "secret1");
		bindMail(dialog, "secret1", "a@b.cn");
		// Dismissed rather than confirmed, yet find password later accepts this mail, so the bind
		// has already happened by the time the confirm dialog shows.
		ShadowDialog.getLatestDialog().dismiss();

		click(dialog, "usercener_back");
		click(dialog, "forget_text");
		// Find password starts with the current account filled in.
		assertText(name, dialog, "usercenter_account_edit");
		// Another mail, an unbound phone and then the bound mail: the first two toast their own
		// errors, and the last sends mail and returns to login.
		type(dialog, "confirm_pwd_edit", "x@b.cn");
		submit(dialog, "usercenter_commit", "zaldezo_find_pwd_email_error");
		type(dialog, "confirm_pwd_edit", "13800138000");
		submit(dialog, "usercenter_commit", "zaldezo_find_pwd_phone_error");
		type(dialog, "confirm_pwd_edit", "a@b.cn");
		submit(dialog, "usercenter_commit", "zaldezo_find_pwd_mail");
		assertScreen(dialog, "enter_btn");
	}

	@Test
	public void modifyPasswordUpdatesPreferencesAndSavedAccount() {
		LoginDialog dialog = openLoginDialog();
		register(dialog, "secret1");
		click(dialog, "usercenter_btn");
		// Opening the user center disables the modify-password tab button, and the form below has
		// old, new and confirm fields.
		assertFalse(view(dialog, "modify_pwd").isEnabled());
		type(dialog, "old_pwd_edit", "secret9");
		type(dialog, "new_pwd_edit", "secret2");
		type(dialog, "confirm_pwd_edit", "secret3");
		click(dialog, "usercenter_commit");
		assertEquals(string("zaldezo_modify_pwd_confirm_err"), ShadowToast.getTextOfLatestToast());
		// New 12345 and confirm secret3 break both rules, yet the length toast shows, so length is
		// checked before the match; neither check waits for the server.
		type(dialog, "new_pwd_edit", "12345");
		click(dialog, "usercenter_commit");
		assertEquals(string("zaldezo_regist_pwd_error"), ShadowToast.getTextOfLatestToast());
		type(dialog, "new_pwd_edit", "secret2");
		type(dialog, "confirm_pwd_edit", "secret2");
		// Only a wrong old password needs the server, hence submit with its await.
		submit(dialog, "usercenter_commit", "zaldezo_input_wrong_pwd");

		type(dialog, "old_pwd_edit", "secret1");
		submit(dialog, "usercenter_commit", "zaldezo_modify_pwd_success");
		assertScreen(dialog, "enter_btn");
		// Success refreshes the login password field, the preferences and the saved account.
		assertText("secret2", dialog, "pwd_edit");
		assertEquals("secret2", CommonUtil.getSharedPreferences(activity, "zenlelix", "password"));
		click(dialog, "down_btn");
		android.widget.ListView list = (android.widget.ListView) view(dialog, "account_listview");
		// getView builds row 0 directly for the click, with no layout pass; the saved row now
		// fills secret2.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertText("secret2", dialog, "pwd_edit");
	}

	@Test
	public void bindEmailConfirmClearsTheFormAndTabsSwitchScreens() {
		LoginDialog dialog = openLoginDialog();
		register(dialog, "secret1");
		click(dialog, "usercenter_btn");
		click(dialog, "band_email");
		type(dialog, "old_pwd_edit", "wrong11");
		type(dialog, "new_pwd_edit", "e@b.cn");
		// A wrong password is refused by the server; a mail without '@' is refused too.
		submit(dialog, "usercenter_commit", "zaldezo_band_email_fail_9");
		type(dialog, "old_pwd_edit", "secret1");
		type(dialog, "new_pwd_edit", "ab.cn");
		submit(dialog, "usercenter_commit", "zaldezo_band_email_fail_1");
		type(dialog, "new_pwd_edit", "e@b.cn");
		click(dialog, "usercenter_commit");
		await(() -> ShadowDialog.getLatestDialog() instanceof BindConfirmDialog);
		BindConfirmDialog confirm = (BindConfirmDialog) ShadowDialog.getLatestDialog();
		// Confirming closes the dialog and empties both fields for another entry.
		click(confirm, "bind_confirm_btn");
		assertFalse(confirm.isShowing());
		assertText("", dialog, "old_pwd_edit");
		assertText("", dialog, "new_pwd_edit");
		type(dialog, "old_pwd_edit", "secret1");
		type(dialog, "new_pwd_edit", "f@b.cn");
		// A second mail on the account that is now bound gets its own error.
		submit(dialog, "usercenter_commit", "zaldezo_band_email_fail_8");

		// The tab buttons switch among find password, bind phone and modify password, and back
		// returns to login.
		click(dialog, "find_pwd");
		assertScreen(dialog, "tv_findpwd_tip");
		click(dialog, "band_phone");
		assertScreen(dialog, "code_edit");
		click(dialog, "modify_pwd");
		assertScreen(dialog, "confirm_pwd_edit");
		click(dialog, "usercener_back");
		assertScreen(dialog, "enter_btn");
	}

	@Test
	public void bindPhoneCountsDownFillsTheSmsCodeAndBinds() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		LoginDialog dialog = openLoginDialog();
		register(dialog, "secret1");
		click(dialog, "usercenter_btn");
		click(dialog, "band_phone");
		type(dialog, "old_pwd_edit", "secret1");
		click(dialog, "get_code");
		// Without a phone number, the code request only toasts.
		assertEquals(string("zaldezo_band_need_phone"), ShadowToast.getTextOfLatestToast());
		String phone = "13900139000";
		type(dialog, "new_pwd_edit", phone);
		click(dialog, "get_code");
		await(() -> !view(dialog, "get_code").isEnabled());
		// The countdown text is digits followed by 's'.
		assertTrue(((TextView) view(dialog, "get_code")).getText().toString().matches("\\d+s"));

		type(dialog, "code_edit", "000000");
		submit(dialog, "usercenter_commit", "zaldezo_band_phone_fail");
		// A message containing the PIN is inserted; the code field must then fill with exactly
		// that PIN taken from the body.
		activity.getContentResolver().insert(Uri.parse("content://sms/inbox"),
				sms("您的验证码是" + server.lastPin(phone) + "，请勿泄露"));
		await(() -> ((TextView) view(dialog, "code_edit")).getText().toString().equals(server.lastPin(phone)));
		submit(dialog, "usercenter_commit", "zaldezo_band_phone_success");
		// A successful bind enables the code button again.
		assertTrue(view(dialog, "get_code").isEnabled());

		click(dialog, "band_phone");
		type(dialog, "old_pwd_edit", "secret1");
		type(dialog, "new_pwd_edit", "13900139001");
		// The account already has a phone, so another number is refused at the code request.
		submit(dialog, "get_code", "zaldezo_band_account_hasband");
		// One SMS observer is counted while the bind-phone tab is open and none after switching
		// tabs.
		assertEquals(1, smsObservers());
		click(dialog, "modify_pwd");
		assertEquals(0, smsObservers());
	}

	/**
	 * Inbox rows need only the body column, the one SmsProvider keeps.
	 */
	private static ContentValues sms(String body) {
		ContentValues values = new ContentValues();
		values.put("body", body);
		return values;
	}

	@Test
	public void customerServiceShowsItsTextsAndTheQqLinkToastsWithoutQq() {
		AppConstants.serviceEnabled = true;
		AppConstants.serviceQq = "10001";
		LoginDialog dialog = openLoginDialog();
		assertEquals(View.VISIBLE, view(dialog, "bt_customer_service").getVisibility());
		click(dialog, "bt_customer_service");
		// The label joins a fixed prefix with serviceQq.
		assertText("客服Q Q：10001", dialog, "tv_kf_QQ");
		click(dialog, "tv_kf_QQ");
		// No app handles the link in the test environment, so tapping the number toasts.
		assertEquals(string("zaldezo_uninstall_qq"), ShadowToast.getTextOfLatestToast());
		click(dialog, "bt_back");
		assertScreen(dialog, "enter_btn");
	}

	@Test
	public void announcementOpensFromTheMarqueeAndGoesBack() {
		LoginDialog dialog = openLoginDialog();
		// With lbTitle empty the marquee is hidden; title and content are set before reopening,
		// because the dialog reads them when it opens.
		assertEquals(View.GONE, view(dialog, "mtv_lb").getVisibility());
		AppConstants.lbTitle = "公告";
		AppConstants.lbContent = "今晚维护";
		dialog = openLoginDialog();
		assertText("今晚维护", dialog, "mtv_lb");
		click(dialog, "mtv_lb");
		assertText("公告", dialog, "tv_lb_title");
		assertText("今晚维护", dialog, "tv_lb_content");
		click(dialog, "bt_back");
		assertScreen(dialog, "enter_btn");
	}
}
