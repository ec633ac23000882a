/*
 * Android service offering no binding: onBind returns null and nothing else is overridden.
 */
package com.fenberix.video.sdk.interfaces.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 语音服务
 */
public class VioceService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
