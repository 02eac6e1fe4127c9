package com.zaldezo.util;

/**
 * SDK settings that the game or the server set, and the values of the logged-in session.
 */
public final class AppConstants {

	/** Base URLs of the account server: type 1 (account) and type 2 (login and role info). */
	public static String baseUrl1 = "http://localhost:8080/";
	/**
	 * HttpClient appends the path right after these, so they end in "/" and paths start without
	 * one.
	 */
	public static String baseUrl2 = "http://localhost:8080/";

	// game and channel settings; an empty gameCode is read from the manifest meta-data
	public static String gameCode = "";
	public static String channelCode = "";
	public static String channel = "";
	public static String appId = "";
	public static String appKey = "";
	public static String appDeveloperId = "";
	public static String deviceId = "";
	public static String ifa = "";
	/**
	 * This is the device's Android release, read once at class load, not the app's version.
	 */
	public static String version = android.os.Build.VERSION.RELEASE;
	public static boolean useThirdSdk = false;

	// login dialog settings
	public static boolean phoneRegEnabled = false;
	public static boolean mailEnabled = true;
	public static boolean serviceEnabled = false;
	public static boolean logoEnabled = true;
	public static boolean userProEnabled = true;
	public static String lbTitle = "";
	public static String lbContent = "";
	public static String servicePhone = "";
	public static String serviceQq = "";
	public static String serviceWx = "";
	public static String serviceTime = "";

	// set by login
	public static String uname = "";
	public static String uid = "";
	public static String token = "";

	// set by userExt/info
	public static String userId = "";
	public static String userName = "";
	public static boolean phoneBound = false;
	public static boolean mailBound = false;
	public static String phone = "";
	public static String mail = "";
}
