// Stand-in for Adobe AIR's runtime class of the same name: the AIR runtime can't be had.
// Events are printed and kept in the order they were sent, where the host can read them.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FREContext {
	/** Each event as {code, level}. */
	public final List<String[]> events = new CopyOnWriteArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** The activity that the host handed to the runtime. */
	public Activity getActivity() {
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	/** The app's resource id of "type.name", 0 when there is none. */
	public int getResourceId(String name) {
		Activity activity = getActivity();
		int dot = name.indexOf('.');
		if (dot < 0) {
			return 0;
		}
		return activity.getResources().getIdentifier(name.substring(dot + 1), name.substring(0, dot),
				activity.getPackageName());
	}

	public void dispatchStatusEventAsync(String code, String level) {
		System.out.println("event " + code + " " + level);
		events.add(new String[] { code, level });
	}
}
