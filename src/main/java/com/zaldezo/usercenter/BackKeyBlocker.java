/*
 * Consumes the first back-key event (repeat count zero) while the quick-login dialog's canDismiss
 * flag is true, so the back key cannot cancel that dialog.
 */
package com.zaldezo.usercenter;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlocker implements DialogInterface.OnKeyListener {

    private QuickLoginDialog owner;

    BackKeyBlocker(QuickLoginDialog quickLoginDialog) {
        this.owner = quickLoginDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && owner.canDismiss;
    }
}
