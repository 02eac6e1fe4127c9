package com.zaldezo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldezo.SdkTestBase;
import com.zaldezo.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends SdkTestBase {

	@Test
	public void registerThenLoginChecksThePassword() {
		LoginDialog dialog = openLoginDialog();
		click(dialog, "reg_btn");
		type(dialog, "reg_pwd_edit", "secret1");
		click(dialog, "checkbox");
		click(dialog, "reg_compete_btn");
		awaitToast(string("zaldezo_regist_suc"));
		String name = CommonUtil.getSharedPreferences(activity, "zenlelix", "username");
		assertScreen(dialog, "enter_btn");
		assertText(name, dialog, "user_edit");

		type(dialog, "pwd_edit", "wrong11");
		click(dialog, "enter_btn");
		awaitToast(string("zaldezo_account_login_error"));

		type(dialog, "pwd_edit", "secret1");
		click(dialog, "enter_btn");
		await(() -> !results.isEmpty());
		assertTrue(results.get(0), results.get(0).matches("success \\d+ \\w+"));
		await(() -> !dialog.isShowing());
	}
}
