// Stand-in for Adobe AIR's runtime class of the same name: the AIR runtime can't be had.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FREByteArray extends FREObject {
	private boolean acquired;

	private FREByteArray(byte[] bytes) {
		super(bytes, null);
	}

	public static FREByteArray newByteArray(byte[] bytes) {
		return new FREByteArray(bytes.clone());
	}

	public void acquire() {
		acquired = true;
	}

	/** The bytes, readable between acquire and release. */
	public ByteBuffer getBytes() {
		checkAcquired();
		return ByteBuffer.wrap((byte[]) value);
	}

	public long getLength() {
		checkAcquired();
		return ((byte[]) value).length;
	}

	public void release() {
		acquired = false;
	}

	private void checkAcquired() {
		if (!acquired) {
			throw new IllegalStateException("ByteArray not acquired");
		}
	}

	@Override
	public String toString() {
		return Arrays.toString((byte[]) value);
	}
}
