package com.dalbebex.sdk.task;

import android.os.Process;

/**
 * Marks the task invoked, lowers the thread to background priority, runs doInBackground and posts
 * its result.
 */
class WorkerCallable extends WorkerBase {
	final BackgroundTask owner;

	WorkerCallable(BackgroundTask owner) {
		this.owner = owner;
	}

	@Override
	public Object call() {
		owner.taskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return owner.postResult(owner.doInBackground(params));
	}
}
