/*
 * Shows a small auto-login dialog with the saved username, then logs in automatically unless the
 * user taps switch-user. The constructor reads the stored credentials, positions and shows the
 * dialog, installs BackKeyBlocker, and schedules QuickLoginTask on a Timer for 1.5 seconds later.
 * That task reads name, password, context and loginDialog from this object. Tapping switch-user
 * cancels the timer, clears canDismiss and returns to the full login panel.
 */
package com.zaldezo.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldezo.login.LoginDialog;
import com.zaldezo.login.LoginService;
import com.zaldezo.util.ResIds;

import java.util.Timer;

public final class QuickLoginDialog implements View.OnClickListener {

    Context context;
    Dialog dialog;
    private TextView switchUserText;
    private TextView loggingTipText;
    LoginService loginService;
    String name;
    String password;
    LoginDialog loginDialog;
    private Timer timer;
    /**
     * While true, BackKeyBlocker consumes the back key. The constructor sets it true once the
     * dialog is built, and a switch-user tap sets it false.
     */
    boolean canDismiss = false;
    private DialogInterface.OnKeyListener keyListener = new BackKeyBlocker(this);



    public QuickLoginDialog(final LoginDialog loginDialog, int layout) {
        context = loginDialog.context;
        this.loginDialog = loginDialog;
        dialog = new Dialog(context, ResIds.getStyleId(context, "quick_login_dialog"));
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // context must be an Activity or this cast fails. y is minus 30% of the display height,
        // e.g. 1920 px gives 1920 × 0.3 = 576, so attributes.y = -576.
        double y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() * 0.3;
        attributes.y = -(int) y;
        window.setAttributes(attributes);
        SharedPreferences preferences = context.getSharedPreferences("zenlelix", Context.MODE_PRIVATE);

        // Empty strings when nothing is saved; these are the values QuickLoginTask later sends.
        this.name = preferences.getString("username", "");
        this.password = preferences.getString("password", "");

        canDismiss = true;
        switchUserText = (TextView) dialog.findViewById(ResIds.getId(context, "tv_swtich_user"));
        switchUserText.setOnClickListener(this);
        loggingTipText = (TextView) dialog.findViewById(ResIds.getId(context, "tv_account_logining_tip"));
        loggingTipText.setText(name);

        dialog.show();

        // 阻止物理按键
        dialog.setOnKeyListener(keyListener);

        timer = new Timer();
        // Fires once, on the Timer's own background thread rather than the UI thread.
        timer.schedule(new QuickLoginTask(this), 1500L);//1.5s
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.getId(context, "tv_swtich_user")) {
            timer.cancel();// 必须取消这个timer，没有会到时候还是会执行它
            canDismiss = false;
            dialog.dismiss();
            new LoginPanel(loginDialog, ResIds.getLayoutId(context, "zaldezo_login_dialog"));
            // LoginPanel has already replaced loginDialog's content, so the full login form is
            // what appears.
            loginDialog.show();
        }
    }
}
