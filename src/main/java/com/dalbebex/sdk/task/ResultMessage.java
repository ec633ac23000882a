package com.dalbebex.sdk.task;

/**
 * A message to the main thread: the task and its result or progress values.
 */
class ResultMessage {
	final BackgroundTask task;
	final Object[] data;

	/**
	 * Varargs: one value for a result, any number for progress.
	 */
	ResultMessage(BackgroundTask task, Object... data) {
		this.task = task;
		this.data = data;
	}
}
