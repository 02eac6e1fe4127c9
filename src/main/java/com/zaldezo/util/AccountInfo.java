package com.zaldezo.util;

/**
 * A saved account of the user table.
 */
public final class AccountInfo {
	/**
	 * Both fields start null.
	 */
	public String userName;
	public String password;
}
