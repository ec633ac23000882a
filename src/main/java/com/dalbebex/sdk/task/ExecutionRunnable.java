package com.dalbebex.sdk.task;

import java.util.concurrent.FutureTask;

/**
 * Runs the task's future in the executor, then tells the listener, if any.
 */
class ExecutionRunnable implements Runnable {
	private final TaskListener listener;
	private final FutureTask future;

	ExecutionRunnable(TaskListener listener, FutureTask future) {
		this.listener = listener;
		this.future = future;
	}

	@Override
	public void run() {
		// The listener is told in finally, so it also hears when the run ends by an exception.
		try {
			future.run();
		} finally {
			if (listener != null) {
				listener.onTaskFinished();
			}
		}
	}
}
