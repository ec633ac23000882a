/*
 * Schedules and cancels a repeating wake-up alarm that broadcasts an intent for the given receiver
 * class and action. Both paths build the same PendingIntent, so cancel with matching receiver and
 * action removes an alarm set by startRepeating.
 */
package com.fenberix.video.sdk.interfaces.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 循环闹钟：到时向接收器类广播指定的 action
 */
public class AlarmUtil {

	public static void startRepeating(Context context, Class<?> receiver, String action, long intervalMillis) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// First fire is one interval from now on the since-boot clock, which counts sleep and
		// wakes the device: interval 30000 fires at +30 s, +60 s and onward.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMillis,
				intervalMillis, pendingIntent(context, receiver, action));
	}

	public static void cancel(Context context, Class<?> receiver, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent(context, receiver, action));
	}

	private static PendingIntent pendingIntent(Context context, Class<?> receiver, String action) {
		Intent intent = new Intent(context, receiver);
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}
}
