package com.zaldezo.util;

/**
 * Builds the "param" value of a request: the URL-encoded values joined by "," in argument order,
 * with an MD5 sign of them and the app key at the end when asked for.
 */
public final class ParamBuilder {

	public static String getRegisterAndLoginParams(String[] appParams, String[] userParams, String[] extraParams,
			boolean sign) {
		return build(sign, appParams, userParams, extraParams);
	}

	public static String getPhoneRegistParams(String[] userParams, String[] appParams, String token, boolean sign) {
		// User values come before app values here, unlike getRegisterAndLoginParams.
		return build(sign, userParams, appParams, new String[] { token });
	}

	public static String getDecodeParams(String[] params) {
		return build(false, params);
	}

	private static String build(boolean sign, String[]... groups) {
		StringBuilder sb = new StringBuilder();
		String separator = "";
		for (String[] group : groups) {
			// Null groups are skipped; null values inside a group encode as "".
			if (group == null) {
				continue;
			}
			for (String value : group) {
				sb.append(separator).append(CommonUtil.toURLEncoded(value));
				separator = ",";
			}
		}
		if (sign) {
			// The sign covers the joined string plus appKey with no separator. Values "a","b" with
			// key K give "a,b," + MD5("a,bK"). With no values the result is the sign alone.
			sb.append(separator).append(CommonUtil.getMD5(sb + AppConstants.appKey));
		}
		return sb.toString();
	}
}
