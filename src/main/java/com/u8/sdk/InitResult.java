/*
 * Holds one extension string set at construction, with no setter.
 */
package com.u8.sdk;

public class InitResult {
	private String extension;

	public InitResult(String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}
}
