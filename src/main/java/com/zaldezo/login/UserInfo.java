/*
 * Plain holder for the uid and token passed to the game on login.
 */
package com.zaldezo.login;

/**
 * 用户信息
 * 
 *
 */
public class UserInfo {
	
	private String uid;
	private String token;
	
	public UserInfo() {
		
	}

	/**
	 * timestamp and uname are accepted but not stored; only uid and token are kept.
	 */
	public UserInfo(String uid, String timestamp, String token,
			String uname) {
		this.uid=uid;
		this.token=token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
