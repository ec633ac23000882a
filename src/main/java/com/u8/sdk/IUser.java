/*
 * User plugin contract; isSupportMethod, inherited from IPlugin, reports which of these an
 * implementation handles.
 */
package com.u8.sdk;

public interface IUser extends IPlugin {
	public final static int PLUGIN_TYPE = Constants.PLUGIN_TYPE_USER;

	public void login();
	public void logout();
	public void exit();
	public void submitExtraData(UserExtraData data);
	public void switchLogin();
	public boolean showAccountCenter();
}
