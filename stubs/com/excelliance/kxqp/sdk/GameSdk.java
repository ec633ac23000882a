// Stand-in for the game update service's SDK, which can't be had: it answers every query on the
// main thread with 0, no update.
package com.excelliance.kxqp.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GameSdk {
	public static final int NO_UPDATE = 0;

	public static void queryUpdate(Context context, final IQueryUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onUpdateResult(NO_UPDATE);
			}
		});
	}
}
