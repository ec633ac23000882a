/*
 * Claims only "pay" and forwards each payment to the DalbeBexNewSDK singleton.
 */
package com.u8.sdk;

/**
 * The DalbeBex channel's pay plugin.
 */
public class DalbeBexPay implements IPay {

	@Override
	public boolean isSupportMethod(String methodName) {
		return "pay".equals(methodName);
	}

	@Override
	public void pay(PayParams data) {
		DalbeBexNewSDK.getInstance().pay(data);
	}
}
