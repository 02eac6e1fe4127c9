/*
 * Exercises the login dialog through its views, looked up by resource id name. It checks password
 * login and what that leaves behind: preferences, the user table and the floating button. It also
 * covers input checks and the find-password prompt after three failures, an unreachable server,
 * and the saved-account dropdown with deletion. The show/hide password buttons, quick login and
 * registration are tested as well. Helpers read the user table directly through AccountDb to
 * compare with what the dialog shows. The failure counter in AccountLoginHandler is static, so it
 * is zeroed before each test and the three-failure threshold always counts from zero.
 */
package com.zaldezo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldezo.SdkTestBase;
import com.zaldezo.usercenter.QuickLoginDialog;
import com.zaldezo.usercenter.SetPasswordDialog;
import com.zaldezo.util.AccountDb;
import com.zaldezo.util.AccountInfo;
import com.zaldezo.util.CommonUtil;
import com.zaldezo.util.ResIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Account login, saved accounts, show/hide password, quick login, register. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends SdkTestBase {

	@Before
	public void resetFailCount() {
		AccountLoginHandler.loginFailCount = 0;
	}

	/**
	 * Returns every name in the user table; the cursor and the database are closed so that
	 * repeated calls within one test leave no open handles.
	 */
	private List<String> savedNames() {
		List<String> names = new ArrayList<>();
		SQLiteDatabase db = new AccountDb(activity).getReadableDatabase();
		Cursor cursor = db.rawQuery("select name from user", null);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return names;
	}

	private void loginWith(LoginDialog dialog, String name, String pwd) {
		type(dialog, "user_edit", name);
		type(dialog, "pwd_edit", pwd);
		click(dialog, "enter_btn");
	}

	@Test
	public void accountLoginSavesTheAccountClosesTheDialogAndShowsTheFloatingButton() {
		LoginDialog dialog = openLoginDialog();
		String name = register(dialog, "secret1");
		// The table is emptied after registering, so the single name asserted below must have been
		// saved by the login itself.
		new AccountDb(activity).getWritableDatabase().execSQL("delete from user");

		loginWith(dialog, name, "secret1");
		// Login answers off the main thread: the result arrives first, and the dialog then closes.
		await(() -> !results.isEmpty());
		assertTrue(results.get(0), results.get(0).matches("success \\d+ \\w+"));
		await(() -> !dialog.isShowing());
		// The login keeps the plain password in preferences.
		assertEquals("secret1", CommonUtil.getSharedPreferences(activity, "zenlelix", "password"));
		assertEquals(List.of(name), savedNames());
		await(() -> view(activity, "zaldezo_float_btn") != null);
	}

	@Test
	public void emptyFieldsAndWrongPasswordsToastAndTheThirdOffersFindPassword() {
		LoginDialog dialog = openLoginDialog();
		String name = register(dialog, "secret1");
		// An empty password toasts at once, with no request and no toast to await.
		loginWith(dialog, name, "");
		assertEquals(string("zaldezo_account_pwd_login_null"), ShadowToast.getTextOfLatestToast());

		// Each round fails three times, and the third failure brings up the find-password prompt.
		// Cancel keeps the login page, and three more failures must bring the prompt back. Confirm
		// then opens the find-password screen.
		for (String next : new String[] { "find_pwd_cancel_btn", "find_pwd_confirm_btn" }) {
			for (int i = 0; i < 3; i++) {
				// Cleared so awaitToast waits for this attempt's toast and not the identical one
				// from the previous attempt.
				ShadowToast.reset();
				loginWith(dialog, name, "wrong" + i);
				awaitToast(string("zaldezo_account_login_error"));
			}
			await(() -> view(dialog, "find_pwd_confirm_btn") != null);
			click(dialog, next);
		}
		assertScreen(dialog, "tv_findpwd_tip");
		// Failed logins never reach the result callback.
		assertTrue(results.isEmpty());
	}

	@Test
	public void unreachableServerToastsTheTimeoutAndReportsTheError() {
		LoginDialog dialog = openLoginDialog();
		// The login request goes to a port with nothing listening, so it times out, reports one
		// error entry and leaves the dialog open.
		com.zaldezo.util.AppConstants.baseUrl2 = "http://127.0.0.1:1/";
		loginWith(dialog, "someone", "secret1");
		awaitToast(string("zaldezo_request_time_out_tip"));
		assertEquals(1, results.size());
		assertTrue(results.get(0), results.get(0).startsWith("error "));
		assertTrue(dialog.isShowing());
	}

	/** Scrolls the list until the row of this account shows, and taps that row's close button. */
	private void closeRow(ListView list, String name) {
		// Finds the adapter index by name; a name that is not listed ends in an
		// IndexOutOfBoundsException from get.
		List<AccountInfo> accounts = ((AccountAdapter) list.getAdapter()).accounts;
		int position = 0;
		while (!accounts.get(position).userName.equals(name)) {
			position++;
		}
		// Waits for layout so the first and last visible positions are current before they steer
		// the scrolling.
		await(() -> !list.isLayoutRequested());
		// Scrolls 30 px at a time toward the row; for example, with rows 0 to 2 visible, row 4
		// scrolls down until it falls in range.
		while (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.scrollListBy(position < list.getFirstVisiblePosition() ? -30 : 30);
		}
		// getChildAt counts only visible children, hence the offset by the first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertEquals(name, ((TextView) row.findViewById(ResIds.getId(activity, "history_account"))).getText().toString());
		row.findViewById(ResIds.getId(activity, "item_close")).performClick();
	}

	@Test
	public void savedAccountsFillTheFieldsAndCanBeDeleted() {
		LoginDialog dialog = openLoginDialog();
		List<String> names = new ArrayList<>();
		// Five accounts are more than the dropdown shows at once, so later deletions need closeRow
		// to scroll.
		for (int i = 0; i < 5; i++) {
			names.add(register(dialog, "secret" + i));
		}
		String saved = names.get(4);
		type(dialog, "user_edit", "");
		type(dialog, "pwd_edit", "");

		click(dialog, "down_btn");
		ListView list = (ListView) view(dialog, "account_listview");
		assertEquals(View.VISIBLE, list.getVisibility());
		await(() -> list.getChildCount() > 0);
		assertTrue(list.getChildCount() < 5);
		// Row 0 holds the last registered account, names[4] with secret4, so the newest account is
		// listed first; picking it fills both fields and hides the list.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertText(saved, dialog, "user_edit");
		assertText("secret4", dialog, "pwd_edit");
		assertEquals(View.GONE, list.getVisibility());

		click(dialog, "down_btn");
		String other = names.get(0);
		// Deleting an account other than the remembered one keeps the remembered username;
		// deleting the remembered one then clears both username and password.
		closeRow(list, other);
		List<String> left = new ArrayList<>(names);
		left.remove(other);
		assertSaved(list, left);
		assertEquals(saved, CommonUtil.getSharedPreferences(activity, "zenlelix", "username"));

		closeRow(list, saved);
		left.remove(saved);
		assertSaved(list, left);
		for (String key : new String[] { "username", "password" }) {
			assertEquals("", CommonUtil.getSharedPreferences(activity, "zenlelix", key));
		}
		for (String name : new ArrayList<>(left)) {
			closeRow(list, name);
		}
		assertSaved(list, List.of());
		// With no accounts left, the list_text view is shown.
		assertEquals(View.VISIBLE, view(dialog, "list_text").getVisibility());
	}

	/** The table and the list hold exactly these accounts. */
	private void assertSaved(ListView list, List<String> names) {
		List<String> listed = new ArrayList<>();
		for (AccountInfo account : ((AccountAdapter) list.getAdapter()).accounts) {
			listed.add(account.userName);
		}
		// Sets ignore order, which may differ between table and adapter; the count check below
		// catches duplicates that the sets would hide.
		assertEquals(Set.copyOf(names), Set.copyOf(savedNames()));
		assertEquals(Set.copyOf(names), Set.copyOf(listed));
		assertEquals(names.size(), list.getAdapter().getCount());
	}

	/**
	 * Two taps, asserting both states, prove the button toggles rather than only unmasking.
	 */
	private static void assertToggles(Dialog dialog, String button, String field) {
		TextView edit = (TextView) view(dialog, field);
		click(dialog, button);
		assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(dialog, button);
		assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void passwordsShowAndHideOnLoginRegisterAndSetPasswordScreens() {
		LoginDialog dialog = openLoginDialog();
		((TextView) view(dialog, "pwd_edit")).setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The login field was masked just above, so the first tap is seen to unmask it.
		assertToggles(dialog, "down_btn1", "pwd_edit");
		click(dialog, "reg_btn");
		assertToggles(dialog, "show_pwd_btn", "reg_pwd_edit");
		// Builds the set-password screen inside the same dialog, with a phone number and an empty
		// JSON object, so that its toggle can be checked.
		new SetPasswordDialog(dialog, ResIds.getLayoutId(activity, "zaldezo_phone_regist_set_pwd"), "13800000000", "{}");
		assertToggles(dialog, "show_pwd_btn", "phone_reg_pwd_edit");
	}

	@Test
	public void quickLoginLogsTheSavedAccountInUnlessTheUserSwitches() throws Exception {
		// Built directly instead of through openLoginDialog; the quick-login dialog opens over it.
		LoginDialog dialog = new LoginDialog(activity, 0, this);
		register(dialog, "secret1");
		int layout = ResIds.getLayoutId(activity, "zaldezo_quick_login_dialog");

		// Constructing QuickLoginDialog shows it; switching user closes it and leaves the login
		// page on the dialog below.
		new QuickLoginDialog(dialog, layout);
		Dialog quick = ShadowDialog.getLatestDialog();
		click(quick, "tv_swtich_user");
		assertFalse(quick.isShowing());
		assertTrue(dialog.isShowing());
		assertScreen(dialog, "enter_btn");
		// Two seconds with nothing in results shows that switching stopped the automatic login.
		Thread.sleep(2000);
		assertTrue(results.isEmpty());

		// Left alone, this second quick-login dialog logs the saved account in without any tap.
		new QuickLoginDialog(dialog, layout);
		await(() -> !results.isEmpty());
		assertTrue(results.get(0), results.get(0).startsWith("success"));
	}

	@Test
	public void registerChecksTermsAndLengthShowsTermsAndFillsTheLoginPage() {
		LoginDialog dialog = openLoginDialog();
		click(dialog, "reg_btn");
		type(dialog, "reg_pwd_edit", "secret1");
		// Without the terms checkbox, registration only toasts.
		click(dialog, "reg_compete_btn");
		assertEquals(string("zaldezo_should_agree_regist_terms"), ShadowToast.getTextOfLatestToast());
		click(dialog, "checkbox");
		// 5 and 16 characters are both rejected, while the 7-character passwords pass.
		for (String bad : new String[] { "12345", "1234567890123456" }) {
			type(dialog, "reg_pwd_edit", bad);
			click(dialog, "reg_compete_btn");
			assertEquals(string("zaldezo_regist_pwd_error"), ShadowToast.getTextOfLatestToast());
		}
		click(dialog, "reg_agree");
		click(dialog, "reg_item_back_btn");
		type(dialog, "reg_pwd_edit", "secret2");
		click(dialog, "checkbox");
		click(dialog, "reg_compete_btn");
		awaitToast(string("zaldezo_regist_suc"));
		// The test never typed this name, so it is read from preferences and then expected on the
		// login page and in the table.
		String name = CommonUtil.getSharedPreferences(activity, "zenlelix", "username");
		assertScreen(dialog, "enter_btn");
		assertText(name, dialog, "user_edit");
		assertText("secret2", dialog, "pwd_edit");
		assertEquals(List.of(name), savedNames());
	}
}
