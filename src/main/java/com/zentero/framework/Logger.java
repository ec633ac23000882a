/*
 * Static pass-throughs to android.util.Log that keep the caller's tag, message and throwable
 * unchanged.
 */
package com.zentero.framework;

import android.util.Log;

public class Logger {

	public static void d(String tag, String msg, Throwable tr) {
		Log.d(tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
