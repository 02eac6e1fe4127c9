package com.zaldezo.dialog;

/** Closes the splash when its time is up. */
final class SplashTimer implements Runnable {

	private final SplashDialog dialog;

	SplashTimer(SplashDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Dismissing runs the dialog's OnDismissListener; GameActivity starts login from it.
		dialog.dismiss();
	}
}
