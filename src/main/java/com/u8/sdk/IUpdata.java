/*
 * Update plugin contract whose single operation starts an update query.
 */
package com.u8.sdk;

public interface IUpdata extends IPlugin {
    public final static int PLUGIN_TYPE = Constants.PLUGIN_TYPE_UPDATA;
    public void queryUpdate();
}
