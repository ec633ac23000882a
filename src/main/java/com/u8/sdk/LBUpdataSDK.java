/*
 * Lazily created singleton that forwards one update query to GameSdk with the U8SDK context and
 * logs the result code it returns.
 */
package com.u8.sdk;

import android.util.Log;

import com.excelliance.kxqp.sdk.GameSdk;
import com.excelliance.kxqp.sdk.IQueryUpdateCallback;

public class LBUpdataSDK {
	private static LBUpdataSDK instance;

	private boolean queried = false;

	private LBUpdataSDK() {

	}

	public static LBUpdataSDK getInstance() {
		if (instance == null) {
			instance = new LBUpdataSDK();
		}
		return instance;
	}

	public void initSDK(SDKParams params) {

	}

	public void queryUpdate() {
		// The flag is set before the query runs, so later calls do nothing whatever the result.
		if (!queried) {
			queried = true;
			IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
				@Override
				public void onUpdateResult(int result) {
					Log.d("U8SDK", "onResume result=" + result);
				}
			};
			GameSdk.queryUpdate(U8SDK.getInstance().getContext(), callBack);
		}
	}

}
