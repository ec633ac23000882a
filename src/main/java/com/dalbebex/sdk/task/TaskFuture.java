/*
 * A future that, on completion, passes the worker's value, or null if cancelled, to the owning
 * task unless the worker already posted it.
 */
package com.dalbebex.sdk.task;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import com.dalbebex.sdk.util.Logger;

class TaskFuture extends FutureTask {
	final BackgroundTask owner;

	TaskFuture(BackgroundTask owner, Callable callable) {
		super(callable);
		this.owner = owner;
	}

	@Override
	protected void done() {
		try {
			owner.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
			Logger.log(e.getMessage());
		} catch (ExecutionException e) {
			// A failure inside doInBackground is rethrown from done().
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			owner.postResultIfNotInvoked(null);
		}
	}
}
