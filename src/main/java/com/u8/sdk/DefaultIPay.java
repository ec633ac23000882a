/*
 * Payment plugin contract tagged with the default-pay type code.
 */
package com.u8.sdk;

public interface DefaultIPay extends IPay{
    public final static int PLUGIN_TYPE = Constants.PLUGIN_TYPE_DEFAULT_PAY;
    public void pay(PayParams data);
}
