// Stand-in for the game update service's SDK, which can't be had.
package com.excelliance.kxqp.sdk;

public interface IQueryUpdateCallback {
	void onUpdateResult(int result);
}
