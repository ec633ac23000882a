package com.u8.sdk;

import android.content.Intent;

/**
 * The game activity's lifecycle and results, handed on by U8SDK.
 */
public interface IActivityCallback {
	/**
	 * ActivityCallbackAdapter gives empty versions of all eight methods.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onCreate();
	public void onStart();
	public void onRestart();
	public void onResume();
	public void onPause();
	public void onStop();
	public void onDestroy();
}
