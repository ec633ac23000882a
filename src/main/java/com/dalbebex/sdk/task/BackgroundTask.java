/*
 * Runs a subclass's doInBackground once through a FutureTask that wraps a worker callable, and
 * sends results and progress as messages to one static handler shared by all tasks. execute may be
 * called only once: it calls onPreExecute on the calling thread, stores the params on the worker,
 * then gives the future and listener to the executor. The worker sets taskInvoked before running,
 * so the future posts a result itself only when the body never ran. finish calls onCancelled or
 * onPostExecute, depending on the cancelled flag.
 */
package com.dalbebex.sdk.task;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 后台线程
 * 
 */
public abstract class BackgroundTask {

	private static final InternalHandler handler = new InternalHandler();
	public static final Executor defaultExecutor = new ThreadExecutor();

	private volatile boolean executed = false;
	private final AtomicBoolean cancelled = new AtomicBoolean();
	/**
	 * This is package-private so WorkerCallable can set it from the worker thread.
	 */
	final AtomicBoolean taskInvoked = new AtomicBoolean();

	private final WorkerBase worker;
	private final FutureTask future;
	private TaskListener listener;

	public BackgroundTask() {
		this.worker = new WorkerCallable(this);
		this.future = new TaskFuture(this, worker);
	}

	public void setListener(TaskListener l) {
		this.listener = l;
	}

	protected abstract Object doInBackground(Object... params);

	protected void onProgressUpdate(Object... values) {
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Object result) {
	}

	/**
	 * The default delegates to the no-argument form, so a subclass may override either one.
	 */
	protected void onCancelled(Object result) {
		onCancelled();
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	// message 2: progress update
	protected final void publishProgress(Object... values) {
		if (!isCancelled()) {
			handler.obtainMessage(2, new ResultMessage(
					this, values)).sendToTarget();
		}
	}

	void postResultIfNotInvoked(Object result) {
		// Skipping here prevents a second result message after call() has already posted one.
		if (!taskInvoked.get()) {
			postResult(result);
		}
	}

	// message 1: result
	Object postResult(Object result) {
		handler.obtainMessage(1,
				new ResultMessage(this, result)).sendToTarget();
		// The result is returned unchanged so it also becomes the callable's value.
		return result;
	}

	final void finish(Object result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
	}

	public final BackgroundTask execute(Executor exec, Object... params) {
		if (executed)
			throw new IllegalStateException(
					"Cannot execute task: the task is already executed.");
		// The flag is set before onPreExecute, so the task stays unusable even if onPreExecute
		// throws.
		executed = true;

		onPreExecute();
		// The params are stored before submission so the worker sees them when call() runs.
		worker.params = params;
		exec.execute(new ExecutionRunnable(this.listener, future));
		return this;
	}

}
