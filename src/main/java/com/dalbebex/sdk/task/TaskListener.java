package com.dalbebex.sdk.task;

/**
 * Told on the worker thread when a task's run has ended.
 */
public interface TaskListener {
	/**
	 * ExecutionRunnable calls this from finally, after success or failure alike.
	 */
	void onTaskFinished();
}
