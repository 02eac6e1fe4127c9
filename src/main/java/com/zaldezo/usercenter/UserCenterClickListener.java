/*
 * Hands each clicked view to the activity's showPopupWindow.
 */
package com.zaldezo.usercenter;

import android.view.View;

final class UserCenterClickListener implements View.OnClickListener
{
	private UserCenterActivity activity;
	UserCenterClickListener(UserCenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.showPopupWindow(v);
	}
}
