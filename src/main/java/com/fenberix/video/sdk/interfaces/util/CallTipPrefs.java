/*
 * Reads and writes one boolean in a private SharedPreferences file; apply saves in the background,
 * yet later reads in the same process see the new value at once.
 */
package com.fenberix.video.sdk.interfaces.util;

import android.content.Context;

/**
 * 来电提示是否还需显示，保存在 SharedPreferences 中，初始为 true
 */
public class CallTipPrefs {
	private static final String PREFS = "fenberix_call_tip";
	private static final String KEY = "show_call_tip";

	public static boolean shouldShowCallTip(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, true);
	}

	public static void setShowCallTip(Context context, boolean show) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, show).apply();
	}
}
