/*
 * Touch listener that consumes nothing: returning false lets each touch go on to the view's own
 * handling.
 */
package com.zaldezo.usercenter;

import android.view.MotionEvent;
import android.view.View;

final class EmptyTouchListener implements View.OnTouchListener
{
	EmptyTouchListener(UserCenterActivity activity) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
}
