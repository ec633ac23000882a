/*
 * Forwards login, switchLogin and exit to the DalbeBexNewSDK singleton, which the constructor
 * initializes; the remaining IUser methods only write a log line.
 */
package com.u8.sdk;

import android.util.Log;

import java.util.Arrays;

/**
 * The DalbeBex channel's user plugin: what DalbeBexNewSDK offers. The channel has no logout,
 * account center or role data.
 */
public class DalbeBexUser implements IUser {
	private static final String[] supportedMethods = { "login", "switchLogin", "exit" };

	/**
	 * Building the plugin initializes the SDK with U8SDK's params, so those params must be
	 * available at construction.
	 */
	public DalbeBexUser() {
		DalbeBexNewSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Exact, case-sensitive match against the three names.
		return Arrays.asList(supportedMethods).contains(methodName);
	}

	@Override
	public void login() {
		DalbeBexNewSDK.getInstance().login();
	}

	@Override
	public void switchLogin() {
		DalbeBexNewSDK.getInstance().switchLogin();
	}

	@Override
	public void exit() {
		DalbeBexNewSDK.getInstance().exit();
	}

	@Override
	public void logout() {
		Log.d("U8SDK", "logout is not supported");
	}

	@Override
	public boolean showAccountCenter() {
		Log.d("U8SDK", "showAccountCenter is not supported");
		return false;
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		Log.d("U8SDK", "submitExtraData is not supported: " + data);
	}
}
