/*
 * Single shared hub that the game must init with its activity first: init loads the
 * developer_config.properties asset into SDKParams and creates the user and pay plugins, and later
 * calls use the stored activity, settings and listener. A channel login reported through
 * onLoginResult goes to the listener and then to AuthTask, which posts it to the configured verify
 * URL off the main thread. Back on the main thread, AuthTask stores the resulting UToken and
 * reports it. The lifecycle calls fan out to every registered IActivityCallback in registration
 * order.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.U8HttpUtils;
import com.u8.sdk.verify.UToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * The SDK's core: settings, plugins, the game's listener, the login verify and the activity's
 * lifecycle handed on to the plugins.
 */
public class U8SDK {
	private static final String DEVELOPER_CONFIG = "developer_config.properties";
	private static U8SDK instance;

	private Activity context;
	private SDKParams developInfo;
	private IU8SDKListener listener;
	private final List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();
	private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	private UToken tokenData;

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	/**
	 * Keeps the activity, reads the settings and creates the user and pay plugins.
	 */
	public void init(Activity context) {
		this.context = context;
		Properties configs = new Properties();
		// A missing or unreadable asset is only logged, and configs keeps whatever was loaded
		// (nothing when the asset is missing), so getString then returns null and getInt returns
		// 0.
		try {
			InputStream in = context.getAssets().open(DEVELOPER_CONFIG);
			configs.load(in);
			in.close();
		} catch (Exception e) {
			Log.e("U8SDK", "read " + DEVELOPER_CONFIG + " failed", e);
		}
		this.developInfo = new SDKParams(configs);
		U8User.getInstance().init();
		U8Pay.getInstance().init();
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public int getCurrChannel() {
		// Before init there are no settings, so the channel is 0. An absent U8_Channel also gives
		// 0, while a non-numeric one throws NumberFormatException from SDKParams.getInt.
		return developInfo == null ? 0 : developInfo.getInt("U8_Channel");
	}

	public UToken getUToken() {
		return tokenData;
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(IActivityCallback callback) {
		// The contains check goes by equals, so registering the same callback twice keeps one
		// entry, and that callback is called once per lifecycle event.
		if (!activityCallbacks.contains(callback)) {
			activityCallbacks.add(callback);
		}
	}

	public void onResult(int code, String msg) {
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	/**
	 * Reports the channel's login, then has it verified by the game's server in the background.
	 */
	public void onLoginResult(String result) {
		if (listener != null) {
			listener.onLoginResult(result);
		}
		// The verify starts even when no listener is set. Each login result starts its own task,
		// and the last task to finish overwrites tokenData.
		new AuthTask().execute(result);
	}

	public void onSwitchAccount() {
		if (listener != null) {
			listener.onSwitchAccount();
		}
	}

	public void runOnMainThread(Runnable runnable) {
		// On the main looper the runnable runs at once, before this call returns; from any other
		// thread it is queued on the main looper and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainThreadHandler.post(runnable);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onCreate() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onCreate();
		}
	}

	public void onStart() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onStart();
		}
	}

	public void onRestart() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onRestart();
		}
	}

	public void onResume() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onResume();
		}
	}

	public void onPause() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onPause();
		}
	}

	public void onStop() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onStop();
		}
	}

	public void onDestroy() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onDestroy();
		}
	}

	/**
	 * The login verify: the server answers state 1 with the token's data; anything else is a
	 * refused verify.
	 */
	class AuthTask extends AsyncTask<String, Void, UToken> {

		@Override
		protected UToken doInBackground(String... args) {
			Map<String, String> params = new HashMap<String, String>();
			// The channel goes as text, for example U8_Channel=12 sends channelID "12"; extension
			// carries the channel's login result unchanged.
			params.put("channelID", getCurrChannel() + "");
			params.put("extension", args[0]);
			String result = U8HttpUtils.httpPost(developInfo.getString("U8_AuthUrl"), params);
			try {
				JSONObject json = new JSONObject(result);
				// Only state 1 builds a verified token from data. A null answer from httpPost, a
				// non-JSON body, or a missing state or data key all throw inside the try and end
				// as the refused token below.
				if (json.getInt("state") == 1) {
					return new UToken(json.getJSONObject("data"));
				}
			} catch (Exception e) {
				Log.e("U8SDK", "verify failed: " + result, e);
			}
			return new UToken();
		}

		@Override
		protected void onPostExecute(UToken token) {
			// onPostExecute runs on the main thread, so tokenData is set and the listener is
			// called there; getUToken returns null until the first verify finishes.
			tokenData = token;
			if (listener != null) {
				listener.onAuthResult(token);
			}
		}
	}
}
