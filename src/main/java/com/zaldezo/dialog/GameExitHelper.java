/*
 * Chooses how a game exit is confirmed. Without a third-party SDK it shows a two-button prompt,
 * whose positive button reports the exit to exitCallback. With one, it skips the prompt and tells
 * sdkCallback directly.
 */
package com.zaldezo.dialog;

import android.app.Activity;

import com.third.base.SdkCallback;
import com.zaldezo.floatingView.dialog.AlertDialogBuilder;
import com.zaldezo.sdk.callback.ExitCallback;
import com.zaldezo.util.AppConstants;

/**
 * 退出游戏逻辑处理类
 * 
 *
 */
public final class GameExitHelper {

	public static void exitGame(Activity context,ExitCallback exitCallback, SdkCallback sdkCallback) {
		if(!AppConstants.useThirdSdk) {
		final AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setPositiveButton(new ExitDialogListener(exitCallback));
		builder.setNegativeButton(new ExitCancelListener());
		builder.Create().show();
		}else {
			// On this path exitCallback is not called; the SDK callback gets true and the tag
			// exitGame.
			sdkCallback.onExiGameCallback(true, "exitGame");
		}
	}
	
}
