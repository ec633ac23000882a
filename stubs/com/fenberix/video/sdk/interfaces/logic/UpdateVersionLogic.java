// Stand-in for the voice SDK's updater, whose update server can't be had: once the app id is set
// it reports the SDK up to date by posting UpdateSuccessEvent on EventBus from the main thread.
package com.fenberix.video.sdk.interfaces.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenberix.video.sdk.interfaces.logic.event.UpdateSuccessEvent;

import de.greenrobot.event.EventBus;

public class UpdateVersionLogic {
	private static UpdateVersionLogic instance;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Runnable report = new Runnable() {
		public void run() {
			EventBus.getDefault().post(new UpdateSuccessEvent());
		}
	};

	public static UpdateVersionLogic getInstance() {
		if (instance == null) {
			instance = new UpdateVersionLogic();
		}
		return instance;
	}

	public void init(Context context, boolean isTest) {
	}

	public void setAppId(String appId) {
		if (appId != null && appId.length() > 0) {
			main.post(report);
		}
	}

	public void release() {
		main.removeCallbacks(report);
	}
}
