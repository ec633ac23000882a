/*
 * Logs the action of each broadcast it receives, such as AlarmUtil's alarm broadcasts, and does
 * nothing more.
 */
package com.fenberix.video.sdk.interfaces.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.snowdream.android.util.Log;

/**
 * 接收 AlarmUtil 的心跳和超时检测闹钟
 */
public class FenberixReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("FenberixLive", "alarm: " + intent.getAction());
	}
}
