package com.u8.sdk;

/**
 * An implementation may still have unsupported methods as logging no-ops, as DalbeBexUser does.
 */
public interface IPlugin {
	/**
	 * Whether the plugin does what the named method offers.
	 */
	public boolean isSupportMethod(String methodName);
}
