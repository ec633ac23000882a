// Stand-in for the DalbeBex channel's sign-in and billing SDK, which can't be had.
package com.dalbebex.sdk.interfaces;

import com.dalbebex.sdk.util.User;

public interface LoginCallBack {
	void onSuccess(User user);

	void onFailure(String message);

	void onCancel(String message);
}
