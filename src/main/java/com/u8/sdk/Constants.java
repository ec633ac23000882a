/*
 * Integer codes for each plugin category; each plugin interface publishes its own code as
 * PLUGIN_TYPE, so the values stay distinct.
 */
package com.u8.sdk;

public class Constants {
    
    public final static int PLUGIN_TYPE_USER = 1;
    public final static int PLUGIN_TYPE_PAY = 2;
    public final static int PLUGIN_TYPE_PUSH = 3;
    public final static int PLUGIN_TYPE_SHARE = 4;
    public final static int PLUGIN_TYPE_ANALYTICS = 5;
    public final static int PLUGIN_TYPE_DOWNLOAD = 6;
    public final static int PLUGIN_TYPE_DEFAULT_USER = 7;
    public final static int PLUGIN_TYPE_DEFAULT_PAY = 8;
    public final static int PLUGIN_TYPE_UPDATA = 9;
}
