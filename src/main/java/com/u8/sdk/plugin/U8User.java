/*
 * Lazily created singleton that wraps the user plugin created by init, which U8SDK.init calls.
 * Each method forwards to the plugin; before init the void calls do nothing, and isSupport and
 * showAccountCenter return false.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.DalbeBexUser;
import com.u8.sdk.IUser;
import com.u8.sdk.UserExtraData;

/**
 * The game's entry to the user plugin.
 */
public class U8User {
	private static U8User instance;
	private IUser userPlugin;

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	public void init() {
		userPlugin = new DalbeBexUser();
	}

	public boolean isSupport(String method) {
		// The short circuit means the plugin's support check only runs once init has created it.
		return userPlugin != null && userPlugin.isSupportMethod(method);
	}

	public void login() {
		if (userPlugin != null) {
			userPlugin.login();
		}
	}

	public void logout() {
		if (userPlugin != null) {
			userPlugin.logout();
		}
	}

	public void switchLogin() {
		if (userPlugin != null) {
			userPlugin.switchLogin();
		}
	}

	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}

	public boolean showAccountCenter() {
		return userPlugin != null && userPlugin.showAccountCenter();
	}

	public void submitExtraData(UserExtraData extraData) {
		if (userPlugin != null) {
			userPlugin.submitExtraData(extraData);
		}
	}
}
