/*
 * String constants for function names. Each value spells its constant's name in mixed case, for
 * code that selects an action by name.
 */
package com.zalteBex;

public class FuncName {
	public final static String INIT = "Init";
	public final static String LOGIN = "Login";
	public final static String SHOWACCOUNTCENTER = "ShowAccountCenter";
 
	public final static String SWITCHLOGIN = "SwitchLogin";
	public final static String LOGOUT = "Logout";
	public final static String PAY = "Pay";
	public final static String SUBMITEXTRADATA = "SubmitExtraData";
	public final static String EXIT = "Exit";
	public final static String SETTING = "Setting";
	
	public final static String GETISSUPPORT = "GetIsSupport";

}
