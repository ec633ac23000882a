// Stand-in for the DalbeBex channel's sign-in and billing SDK, which can't be had.
// Init succeeds; login signs in a guest user; pay answers unpaid. Only a test's own call to
// answerLogin or answerPay changes those answers. Answers come on the main thread.
package com.dalbebex.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalbebex.sdk.interfaces.InitCallBack;
import com.dalbebex.sdk.interfaces.LoginCallBack;
import com.dalbebex.sdk.interfaces.PayCallBack;
import com.dalbebex.sdk.util.User;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DalbebexApi {
	public static final int SUCCESS = 0, FAILURE = 1, CANCEL = 2;
	/** The calls taken: exit, onResume, onPause, onStop, pay, in order. */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();
	private static int loginAnswer = SUCCESS;
	private static int payAnswer = FAILURE;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final String appId;
	private final String appKey;
	private boolean inited;
	private LoginCallBack loginCallBack;

	private DalbebexApi(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public static DalbebexApi getDalbebexApi(Context context, String appId, String appKey) {
		return new DalbebexApi(appId, appKey);
	}

	/** How the following logins answer: SUCCESS, FAILURE or CANCEL; a guest signs in by default. */
	public static void answerLogin(int answer) {
		loginAnswer = answer;
	}

	/** How the following payments answer: SUCCESS, FAILURE or CANCEL; unpaid (FAILURE) by default. */
	public static void answerPay(int answer) {
		payAnswer = answer;
	}

	public void init() {
		inited = appId != null && appKey != null;
	}

	/** Whether the person may close the login: taken; how logins answer is set by answerLogin. */
	public void setCancelEnable(boolean enable) {
	}

	public void setInitCallBack(final InitCallBack callBack) {
		main.post(new Runnable() {
			public void run() {
				if (inited) {
					callBack.onSuccess();
				} else {
					callBack.onFailure("no app id or key");
				}
			}
		});
	}

	public void setLoginCallBack(LoginCallBack callBack) {
		loginCallBack = callBack;
	}

	public void login() {
		main.post(new Runnable() {
			public void run() {
				if (loginAnswer == FAILURE) {
					loginCallBack.onFailure("login failed");
				} else if (loginAnswer == CANCEL) {
					loginCallBack.onCancel("login cancelled");
				} else {
					String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
					loginCallBack.onSuccess(new User(id, "guest_" + id, "Guest", "", UUID.randomUUID().toString()));
				}
			}
		});
	}

	public void pay(String body, String price, String gamePayNo, String extraInfo, final PayCallBack callBack) {
		calls.add("pay " + body + " " + price + " " + gamePayNo);
		main.post(new Runnable() {
			public void run() {
				if (payAnswer == SUCCESS) {
					callBack.onSuccess();
				} else if (payAnswer == CANCEL) {
					callBack.onCancel();
				} else {
					callBack.onFailure();
				}
			}
		});
	}

	public void exit() {
		calls.add("exit");
	}

	public static void onResume() {
		calls.add("onResume");
	}

	public static void onPause() {
		calls.add("onPause");
	}

	public static void onStop() {
		calls.add("onStop");
	}
}
