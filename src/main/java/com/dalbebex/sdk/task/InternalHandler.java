package com.dalbebex.sdk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler: message 1 finishes the task with its result, message 2 hands on its
 * progress values.
 */
class InternalHandler extends Handler {

	InternalHandler() {
		// Main looper, so finish and progress always run on the main thread, whichever thread
		// posts.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		ResultMessage result = (ResultMessage) msg.obj;
		switch (msg.what) {
		case 1:
			// Only the first value is the result; other what values are ignored.
			result.task.finish(result.data[0]);
			break;
		case 2:
			result.task.onProgressUpdate(result.data);
			break;
		}
	}
}
