// Stand-in for Adobe AIR's runtime class of the same name: the AIR runtime can't be had.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
	public FREInvalidObjectException(String message) {
		super(message);
	}
}
