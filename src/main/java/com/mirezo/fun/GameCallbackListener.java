package com.mirezo.fun;

/**
 * Told when the splash screen closes.
 */
public interface GameCallbackListener {
	void onCloseSplash();
}
