// Stand-in for the DalbeBex channel's sign-in and billing SDK, which can't be had.
package com.dalbebex.sdk.interfaces;

public interface InitCallBack {
	void onSuccess();

	void onFailure(String message);
}
