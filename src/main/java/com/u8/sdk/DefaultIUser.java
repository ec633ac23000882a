/*
 * User plugin contract tagged with the default-user code, covering login, logout, exit, extra
 * data, real-name and anti-addiction queries.
 */
package com.u8.sdk;

public interface DefaultIUser extends IUser{
	
    public final static int PLUGIN_TYPE = Constants.PLUGIN_TYPE_DEFAULT_USER;

    public void login();
    public void loginCustom(String extension);
    public void logout();
    public void exit();
    public void submitExtraData(UserExtraData data);
    public void switchLogin();
    public void realNameRegister();
    public void queryAntiAddiction();
	public boolean showAccountCenter();
}
