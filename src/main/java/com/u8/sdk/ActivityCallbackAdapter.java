package com.u8.sdk;

import android.content.Intent;

/**
 * An IActivityCallback that does nothing; a plugin overrides what it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {
	/**
	 * Every body is empty, so any event a subclass does not override is silently ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}
}
