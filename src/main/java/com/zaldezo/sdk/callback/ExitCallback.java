package com.zaldezo.sdk.callback;

/** The game's answer to its exit dialog. */
public interface ExitCallback {
	/**
	 * exit is true when the player confirmed; GameActivity then finishes.
	 */
	void onExit(boolean exit);
}
