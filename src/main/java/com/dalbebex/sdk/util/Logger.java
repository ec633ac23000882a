/*
 * Sends debug lines to the Android log under one tag; a null message becomes "null".
 */
package com.dalbebex.sdk.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "DalbebexSDK";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
