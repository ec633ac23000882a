/*
 * Pay plugin contract; PLUGIN_TYPE tags implementations with the pay plugin type.
 */
package com.u8.sdk;

public interface IPay extends IPlugin {
	public final static int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PAY;

	public void pay(PayParams data);
}
