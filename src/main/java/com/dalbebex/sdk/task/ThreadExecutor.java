/*
 * Runs each command on a cached pool, which reuses an idle worker or starts a new one, so a
 * command never waits for a free thread; workers are daemon threads that do not keep the JVM
 * alive.
 */
package com.dalbebex.sdk.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The default executor: each task on one of its worker threads.
 */
class ThreadExecutor implements Executor {
	private final AtomicInteger count = new AtomicInteger();
	private final ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			// The counter rises once per thread created, not per command, giving names
			// BackgroundTask #1, #2 and so on.
			Thread thread = new Thread(r, "BackgroundTask #" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		}
	});

	@Override
	public void execute(Runnable command) {
		workers.execute(command);
	}
}
