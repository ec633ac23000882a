/*
 * Runs a BackgroundTask subclass that sums Integer parameters and logs each callback, with whether
 * it ran on the test's main thread, to the shared steps list that the assertions compare. Progress
 * and the result are expected on the main thread and doInBackground elsewhere. A task may be
 * executed only once. A throw from doInBackground must reach the worker's uncaught-exception
 * handler wrapped around the original, tell the listener and skip onPostExecute.
 */
package com.dalbebex.sdk.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
	/**
	 * Copy-on-write because the uncaught-exception handler appends from a worker thread while the
	 * test thread reads the list.
	 */
	private final List<String> steps = new CopyOnWriteArrayList<>();
	/**
	 * The thread that builds the test instance; the expected strings treat it as the main thread.
	 */
	private final Thread main = Thread.currentThread();

	private class Sum extends BackgroundTask {
		@Override
		protected void onPreExecute() {
			steps.add("pre on main " + (Thread.currentThread() == main));
		}

		@Override
		protected Object doInBackground(Object... params) {
			assertNotSame(main, Thread.currentThread());
			int sum = 0;
			for (Object param : params) {
				sum += (Integer) param;
				// Running totals: parameters 1, 2, 3 publish 1, 3, 6, and a sum of -1 is published
				// before the throw below.
				publishProgress(sum);
			}
			if (sum < 0) {
				throw new IllegalArgumentException("negative");
			}
			return sum;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			steps.add("progress " + values[0] + " on main " + (Thread.currentThread() == main));
		}

		@Override
		protected void onPostExecute(Object result) {
			steps.add("result " + result + " on main " + (Thread.currentThread() == main));
		}
	}

	private void awaitResult() throws InterruptedException {
		// Polls up to 200 times, 10 ms apart, until the last step is a result line, idling the
		// main looper each round so posted callbacks arrive. steps.get fails on an empty list, so
		// onPreExecute must have added its line first.
		for (int i = 0; i < 200 && !steps.get(steps.size() - 1).startsWith("result"); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void runsInTheBackgroundWithProgressBeforeTheResultOnTheMainThread() throws Exception {
		new Sum().execute(BackgroundTask.defaultExecutor, 1, 2, 3);
		awaitResult();
		assertEquals("[pre on main true, progress 1 on main true, progress 3 on main true, progress 6 on main true, "
				+ "result 6 on main true]", steps.toString());
	}

	@Test
	public void secondExecuteThrows() throws Exception {
		Sum task = new Sum();
		task.execute(BackgroundTask.defaultExecutor, 1);
		try {
			// Must be rejected while the first run is still going, and without a second
			// onPreExecute, hence the count of 1 below.
			task.execute(BackgroundTask.defaultExecutor, 1);
			fail();
		} catch (IllegalStateException expected) {
		}
		awaitResult();
		assertEquals(1, steps.stream().filter(step -> step.startsWith("pre")).count());
	}

	@Test
	public void exceptionInDoInBackgroundComesOutAsRuntimeExceptionAndTheListenerIsTold() {
		Thread[] worker = new Thread[1];
		Executor thread = command -> {
			worker[0] = new Thread(command);
			worker[0].setUncaughtExceptionHandler((t, e) -> steps.add("thrown " + e.getMessage() + " by " + e.getCause()));
			worker[0].start();
		};
		Sum task = new Sum();
		task.setListener(() -> steps.add("listener told"));
		task.execute(thread, -1);
		try {
			worker[0].join();
		} catch (InterruptedException e) {
			fail();
		}
		// After join, this delivers what the worker posted to the main looper, such as the
		// listener call.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(steps.contains("listener told"));
		assertTrue(steps.contains(
				"thrown An error occured while executing doInBackground() by java.lang.IllegalArgumentException: negative"));
		assertTrue(steps.stream().noneMatch(step -> step.startsWith("result")));
	}
}
