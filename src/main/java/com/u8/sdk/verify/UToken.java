/*
 * Result of a login verify as U8SDK's AuthTask builds it; isSuc tells a verified login from a
 * refused or failed one. The JSON constructor is the only way suc becomes true. It copies each
 * field from the server's data object with optInt and optString, so an absent key gives 0 or an
 * empty string instead of throwing. Fields are set only by the constructors and read through
 * getters.
 */
package com.u8.sdk.verify;

import org.json.JSONObject;

/**
 * The game server's answer to a login verify.
 */
public class UToken {
	private boolean suc;
	private int userID;
	private String sdkUserID;
	private String username;
	private String sdkUsername;
	private String token;
	private String extension;
	private String option;
	private String begDate;
	private String endDate;
	private int probability;
	private int status;

	/** A refused or failed verify. */
	public UToken() {
		// On a refused token the strings stay null and the ints 0, whereas on the JSON path a
		// missing string becomes an empty string.
		this.suc = false;
	}

	/** A verified login, from the data object of the server's answer. */
	public UToken(JSONObject data) {
		this.suc = true;
		this.userID = data.optInt("userID");
		this.sdkUserID = data.optString("sdkUserID");
		this.username = data.optString("username");
		this.sdkUsername = data.optString("sdkUsername");
		this.token = data.optString("token");
		this.extension = data.optString("extension");
		this.option = data.optString("option");
		this.begDate = data.optString("begDate");
		this.endDate = data.optString("endDate");
		this.probability = data.optInt("probability");
		this.status = data.optInt("status");
	}

	public boolean isSuc() {
		return suc;
	}

	public int getUserID() {
		return userID;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public String getUsername() {
		return username;
	}

	public String getSdkUsername() {
		return sdkUsername;
	}

	public String getToken() {
		return token;
	}

	public String getExtension() {
		return extension;
	}

	public String getOption() {
		return option;
	}

	public String getBegDate() {
		return begDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getProbability() {
		return probability;
	}

	public int getStatus() {
		return status;
	}
}
