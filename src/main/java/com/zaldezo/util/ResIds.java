/*
 * Resolves resources by type and name with getIdentifier against the package of the Context passed
 * in, so every lookup depends on that Context's package.
 */
package com.zaldezo.util;

import android.content.Context;

/**
 * Looks resource ids up by name in the host application's package.
 */
public final class ResIds {

	private static int get(Context context, String type, String name) {
		// getIdentifier returns 0 when nothing matches, so callers get 0 rather than an exception.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return get(context, "id", name);
	}

	public static int getStringId(Context context, String name) {
		return get(context, "string", name);
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, "layout", name);
	}

	public static int getDrawableId(Context context, String name) {
		return get(context, "drawable", name);
	}

	public static int getStyleId(Context context, String name) {
		return get(context, "style", name);
	}
}
