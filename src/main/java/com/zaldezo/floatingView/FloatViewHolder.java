package com.zaldezo.floatingView;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaldezo.login.AccountAdapter;

/**
 * Views of one row of the saved-account list.
 */
public final class FloatViewHolder {
	/**
	 * Both fields start null; the constructor sets neither.
	 */
	public TextView historyAccount;
	public ImageView itemClose;

	public FloatViewHolder(AccountAdapter adapter) {
	}
}
