/*
 * Dialog subclass that only forwards a theme to the platform Dialog; its static fields hold the
 * buttons and the current dialog that click listeners read.
 */
package com.zaldezo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/**
 * 确认对话框
 *
 */
public final class ConfirmDialog extends Dialog {

    public static Button cancelButton;
    public static Button confirmButton;
    /**
     * Passed by NegativeClickListener and PositiveClickListener to the builder's callbacks, so it
     * must be set before those buttons are clicked.
     */
    public static ConfirmDialog currentDialog;
    
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

}
