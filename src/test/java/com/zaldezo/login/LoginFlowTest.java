package com.zaldezo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldezo.SdkTestBase;
import com.zaldezo.usercenter.QuickLoginDialog;
import com.zaldezo.usercenter.SetPasswordDialog;
import com.zaldezo.util.AccountDb;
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

/** Jobs 1 to 5: account login, saved accounts, show/hide password, quick login, register. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends SdkTestBase {

	@Before
	public void resetFailCount() {
		AccountLoginHandler.loginFailCount = 0;
	}

	private List<String> savedNames() {
		List<String> names = new ArrayList<>();
		Cursor cursor = new AccountDb(activity).getReadableDatabase().rawQuery("select name from user", null);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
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
		new AccountDb(activity).getWritableDatabase().execSQL("delete from user");

		loginWith(dialog, name, "secret1");
		await(() -> !results.isEmpty());
		assertTrue(results.get(0), results.get(0).matches("success \\d+ \\w+"));
		await(() -> !dialog.isShowing());
		assertEquals("secret1", CommonUtil.getSharedPreferences(activity, "zenlelix", "password"));
		assertEquals(List.of(name), savedNames());
		await(() -> view(activity, "zaldezo_float_btn") != null);
	}

	@Test
	public void emptyFieldsAndWrongPasswordsToastAndTheThirdOffersFindPassword() {
		LoginDialog dialog = openLoginDialog();
		String name = register(dialog, "secret1");
		loginWith(dialog, name, "");
		assertEquals(string("zaldezo_account_pwd_login_null"), ShadowToast.getTextOfLatestToast());

		for (String next : new String[] { "find_pwd_cancel_btn", "find_pwd_confirm_btn" }) {
			for (int i = 0; i < 3; i++) {
				ShadowToast.reset();
				loginWith(dialog, name, "wrong" + i);
				awaitToast(string("zaldezo_account_login_error"));
			}
			await(() -> view(dialog, "find_pwd_confirm_btn") != null);
			click(dialog, next);
		}
		assertScreen(dialog, "tv_findpwd_tip");
		assertTrue(results.isEmpty());
	}

	@Test
	public void unreachableServerToastsTheTimeoutAndReportsTheError() {
		LoginDialog dialog = openLoginDialog();
		com.zaldezo.util.AppConstants.baseUrl2 = "http://127.0.0.1:1/";
		loginWith(dialog, "someone", "secret1");
		awaitToast(string("zaldezo_request_time_out_tip"));
		assertEquals(1, results.size());
		assertTrue(results.get(0), results.get(0).startsWith("error "));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void savedAccountsFillTheFieldsAndCanBeDeleted() {
		LoginDialog dialog = openLoginDialog();
		String name = register(dialog, "secret1");
		type(dialog, "user_edit", "");
		type(dialog, "pwd_edit", "");

		click(dialog, "down_btn");
		ListView list = (ListView) view(dialog, "account_listview");
		assertEquals(View.VISIBLE, list.getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(name, ((TextView) row.findViewById(ResIds.getId(activity, "history_account"))).getText().toString());
		list.performItemClick(row, 0, 0);
		assertText(name, dialog, "user_edit");
		assertText("secret1", dialog, "pwd_edit");
		assertEquals(View.GONE, list.getVisibility());

		click(dialog, "down_btn");
		row.findViewById(ResIds.getId(activity, "item_close")).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, view(dialog, "list_text").getVisibility());
		assertTrue(savedNames().isEmpty());
	}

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
		assertToggles(dialog, "down_btn1", "pwd_edit");
		click(dialog, "reg_btn");
		assertToggles(dialog, "show_pwd_btn", "reg_pwd_edit");
		new SetPasswordDialog(dialog, ResIds.getLayoutId(activity, "zaldezo_phone_regist_set_pwd"), "13800000000", "{}");
		assertToggles(dialog, "show_pwd_btn", "phone_reg_pwd_edit");
	}

	@Test
	public void quickLoginLogsTheSavedAccountInUnlessTheUserSwitches() throws Exception {
		LoginDialog dialog = new LoginDialog(activity, 0, this);
		register(dialog, "secret1");
		int layout = ResIds.getLayoutId(activity, "zaldezo_quick_login_dialog");

		new QuickLoginDialog(dialog, layout);
		Dialog quick = ShadowDialog.getLatestDialog();
		click(quick, "tv_swtich_user");
		assertFalse(quick.isShowing());
		assertTrue(dialog.isShowing());
		assertScreen(dialog, "enter_btn");
		Thread.sleep(2000);
		assertTrue(results.isEmpty());

		new QuickLoginDialog(dialog, layout);
		await(() -> !results.isEmpty());
		assertTrue(results.get(0), results.get(0).startsWith("success"));
	}

	@Test
	public void registerChecksTermsAndLengthShowsTermsAndFillsTheLoginPage() {
		LoginDialog dialog = openLoginDialog();
		click(dialog, "reg_btn");
		type(dialog, "reg_pwd_edit", "secret1");
		click(dialog, "reg_compete_btn");
		assertEquals(string("zaldezo_should_agree_regist_terms"), ShadowToast.getTextOfLatestToast());
		click(dialog, "checkbox");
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
		String name = CommonUtil.getSharedPreferences(activity, "zenlelix", "username");
		assertScreen(dialog, "enter_btn");
		assertText(name, dialog, "user_edit");
		assertText("secret2", dialog, "pwd_edit");
		assertEquals(List.of(name), savedNames());
	}
}
