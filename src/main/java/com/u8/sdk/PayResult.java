/*
 * Immutable holder of a product ID, name and extension string, all set once by the constructor and
 * only read afterwards.
 */
package com.u8.sdk;

public class PayResult {
	private String productID;
	private String productName;
	private String extension;

	public PayResult(String productID, String productName, String extension) {
		this.productID = productID;
		this.productName = productName;
		this.extension = extension;
	}

	public String getProductID() {
		return productID;
	}

	public String getProductName() {
		return productName;
	}

	public String getExtension() {
		return extension;
	}
}
