// Stand-in for Adobe AIR's runtime class of the same name: the AIR runtime can't be had.
// The host starts it with its activity and hands on the activity's states and results.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidActivityWrapper {
	public enum ActivityState {
		STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
	}

	private static AndroidActivityWrapper wrapper = new AndroidActivityWrapper(null);

	private final Activity activity;
	private final List<ActivityResultCallback> resultListeners = new CopyOnWriteArrayList<ActivityResultCallback>();
	private final List<StateChangeCallback> stateListeners = new CopyOnWriteArrayList<StateChangeCallback>();

	private AndroidActivityWrapper(Activity activity) {
		this.activity = activity;
	}

	/** The runtime starts on this activity; extensions created from now on see it. */
	public static AndroidActivityWrapper start(Activity activity) {
		wrapper = new AndroidActivityWrapper(activity);
		return wrapper;
	}

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return wrapper;
	}

	public Activity getActivity() {
		return activity;
	}

	public void addActivityResultListener(ActivityResultCallback listener) {
		resultListeners.add(listener);
	}

	public void addActivityStateChangeListner(StateChangeCallback listener) {
		stateListeners.add(listener);
	}

	public void removeActivityResultListener(ActivityResultCallback listener) {
		resultListeners.remove(listener);
	}

	public void removeActivityStateChangeListner(StateChangeCallback listener) {
		stateListeners.remove(listener);
	}

	public void changeState(ActivityState state) {
		for (StateChangeCallback listener : stateListeners) {
			listener.onActivityStateChanged(state);
		}
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityResultCallback listener : resultListeners) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
