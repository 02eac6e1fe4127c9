/*
 * Timer job that dismisses the quick-login dialog and logs in with the saved name and password. It
 * first installs a new AccountLoginHandler as the SDK-wide login service.
 */
package com.zaldezo.usercenter;

import android.os.Looper;

import com.zaldezo.login.AccountLoginHandler;
import com.zaldezo.sdk.SdkHolder;

import java.util.HashMap;
import java.util.TimerTask;

final class QuickLoginTask extends TimerTask {

    private QuickLoginDialog owner;

    QuickLoginTask(QuickLoginDialog quickLoginDialog) {
        super();
        this.owner = quickLoginDialog;
    }

    @Override
    public final void run() {
        // The Timer thread has no Looper. Preparing one lets Looper-dependent code called below
        // run here, and loop() keeps the thread serving that queue until it is quit.
        Looper.prepare();
        owner.dialog.dismiss();
        owner.loginService = new AccountLoginHandler();
        SdkHolder.getSdkInstance().loginService = owner.loginService;
        HashMap<String, Object> loginParamMap = new HashMap<String, Object>();
        loginParamMap.put("uname", owner.name);
        loginParamMap.put("pwd", owner.password);
        loginParamMap.put("loginType", "1");// 普通方式是1
        loginParamMap.put("loginDialog", owner.loginDialog);
        owner.loginService.login(loginParamMap, owner.context, owner.loginDialog.loginCallback);

        Looper.loop();
    }
}
