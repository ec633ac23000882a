/*
 * String constants naming callback kinds. Most values are camel case, but ONLOGOUT's value is
 * upper case, so receivers must match it exactly.
 */
package com.zalteBex;

public class CallbackType {	
	   public final static String ONINITRESULT = "onInitResult";
	   public final static String ONLOGINRESULT = "onLoginResult";
	   public final static String ONRESULT = "onResult";
	   public final static String ONPAYRESULT = "onPayResult";
	   public final static String ONAUTHRESULT = "onAuthResult";
	   public final static String ONSWITCHACCOUNT = "onSwitchAccount";
	   public final static String ONLOGOUT = "ONLOGOUT";
}
