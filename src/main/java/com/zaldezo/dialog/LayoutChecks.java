package com.zaldezo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.zaldezo.login.LoginDialog;
import com.zaldezo.usercenter.BindConfirmDialog;
import com.zaldezo.usercenter.DialogButtonListener;
import com.zaldezo.usercenter.UserCenterDialog;
import com.zaldezo.util.AppConstants;
import com.zaldezo.util.ResIds;

/**
 * The settings-driven parts of the login dialog's screens, and the builder of the bind confirm
 * dialog (BindConfirmDialog).
 */
public final class LayoutChecks {

	public DialogInterface.OnClickListener positiveListener;
	private final Context context;
	private BindConfirmDialog dialog;

	public LayoutChecks(Context context) {
		this.context = context;
	}

	public void setPositiveButton(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}

	public BindConfirmDialog Create() {
		dialog = new BindConfirmDialog(context, ResIds.getLayoutId(context, "zaldezo_bind_confirm_dialog"));
		// Static fields are shared, so the latest Create replaces BindConfirmDialog.dialog and
		// rewires its confirm button.
		BindConfirmDialog.dialog = dialog;
		BindConfirmDialog.confirmButton.setOnClickListener(new DialogButtonListener(this));
		return dialog;
	}

	/**
	 * Call only after Create; dialog is null until then.
	 */
	public void dialogDismiss() {
		dialog.dismiss();
	}

	/** Shows the logo of the current screen when AppConstants.logoEnabled, else hides it. */
	public static void isShowLogo(Dialog dialog, Context context) {
		// A screen without tv_logo is left unchanged.
		View logo = dialog.findViewById(ResIds.getId(context, "tv_logo"));
		if (logo != null) {
			logo.setVisibility(AppConstants.logoEnabled ? View.VISIBLE : View.GONE);
		}
	}

	/** Opens the email-bind screen of the in-dialog user center. */
	public static void isShowEmail(LoginDialog dialog, Context context) {
		new UserCenterDialog().onShow(dialog, ResIds.getLayoutId(context, "zaldezo_user_center_band_email_dialog"));
	}

	/** Shows the register terms when AppConstants.userProEnabled; hidden terms count as agreed. */
	public static void isShowUserPro(LoginDialog dialog, Context context) {
		int visibility = AppConstants.userProEnabled ? View.VISIBLE : View.GONE;
		// Unlike the logo, reg_agree and checkbox must exist in the current layout or this throws.
		dialog.findViewById(ResIds.getId(context, "reg_agree")).setVisibility(visibility);
		CheckBox checkBox = (CheckBox) dialog.findViewById(ResIds.getId(context, "checkbox"));
		checkBox.setVisibility(visibility);
		// When the terms are shown, the box keeps whatever state it already had.
		if (!AppConstants.userProEnabled) {
			checkBox.setChecked(true);
		}
	}
}
