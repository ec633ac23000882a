/*
 * AIR function that schedules the current activity class to be launched again about one second
 * later through AlarmManager, then returns null.
 */
package com.mirezo.fun;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ToolReboot implements FREFunction {

	private FREContext _context;
	private String TAG = "ToolReboot";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		Log.d(TAG, ">> start restart game");
		try {
			Intent intent = new Intent(_context.getActivity(), _context.getActivity().getClass());
			// The launch comes from an alarm rather than from inside an activity, so it needs
			// FLAG_ACTIVITY_NEW_TASK; the PendingIntent must declare mutability on recent Android
			// versions.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pi = PendingIntent.getActivity(_context.getActivity().getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager mgr = (AlarmManager) _context.getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			// RTC uses wall-clock time and does not wake a sleeping device, so the launch can be
			// delayed.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,pi);
			Log.d(TAG, ">> restart game");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
