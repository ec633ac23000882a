/*
 * Game-side callbacks for SDK results; onSwitchAccount comes in two forms, with and without a
 * result string.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

/**
 * What the SDK reports to the game.
 */
public interface IU8SDKListener {
	public void onResult(int code, String msg);
	public void onInitResult(InitResult result);
	public void onLoginResult(String result);
	public void onSwitchAccount();
	public void onSwitchAccount(String result);
	public void onLogout();
	public void onPayResult(PayResult result);
	public void onAuthResult(UToken authResult);
}
