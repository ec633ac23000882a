package com.dalbebex.sdk.task;

import java.util.concurrent.Callable;

/**
 * The task's work as a Callable, holding the params that execute was given.
 */
abstract class WorkerBase implements Callable {
	/**
	 * Holds the params that execute was given, for the call to use.
	 */
	Object[] params;
}
