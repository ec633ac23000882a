/*
 * Lazily created singleton that holds the pay plugin made by init; pay forwards the params to that
 * plugin and does nothing before init has run.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.DalbeBexPay;
import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

/**
 * The game's entry to the pay plugin.
 */
public class U8Pay {
	private static U8Pay instance;
	private IPay payPlugin;

	public static U8Pay getInstance() {
		if (instance == null) {
			instance = new U8Pay();
		}
		return instance;
	}

	public void init() {
		payPlugin = new DalbeBexPay();
	}

	public void pay(PayParams data) {
		if (payPlugin != null) {
			payPlugin.pay(data);
		}
	}
}
