/*
 * Shows a splash screen whose layout id is resolved through the static __context, fades it in from
 * 30% to full opacity over two seconds, then finishes itself after three seconds and calls the
 * static listener's onCloseSplash. Both statics are read in onCreate, so they have to be set
 * before the activity starts.
 */
package com.mirezo.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.adobe.fre.FREContext;
import com.mirezo.fun.GameCallbackListener;
import com.mirezo.fun.ToolConfig;

public class SplashActivity extends Activity implements GameCallbackListener {

	private static GameCallbackListener	mCallback;

	/**
	 * Holds one listener for the whole process; each call replaces the previous one.
	 */
	public static void setOnCloseSplashListner(GameCallbackListener callback) {
		mCallback = callback;
	}

	/**
	 * Only logs; the real close happens in the delayed runnable below.
	 */
	public void onCloseSplash() {
		Log.d(TAG, "SplashActivity finish");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When ToolConfig says no splash is needed, onCreate returns before setting a view or
		// scheduling the close.
		if (!ToolConfig.isNeedSplash()) {
			return;
		}

        View view = View.inflate(this, __context.getResourceId(ToolConfig.splashRes), null);
		setContentView(view);

        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(2000);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

		// Close the splash screen after a fixed delay and notify the listener
		new Handler().postDelayed(new Runnable() {
			public void run() {
				SplashActivity.this.finish();
				// Runs on the main thread after finish() has been requested.
				mCallback.onCloseSplash();
			}

		}, 3000);
	}

	private String TAG = "HZSplashActivity";

    /**
     * Needed by onCreate to turn ToolConfig.splashRes into a resource id.
     */
    public static FREContext __context = null;

	public final int MSG_VER_GET_SUCCESS = 1;
	public final int MSG_VER_GET_FAIL = 2;
	public final int MSG_PROGRESS_UPDATE = 3;
	public final int MSG_DOWNLOAD_START = 4;
	public final int MSG_DOWNLOAD_SUCCESS = 5;
	public final int MSG_DOWNLOAD_FAIL = 6;
	public final int MSG_SKIP = 7;
}
