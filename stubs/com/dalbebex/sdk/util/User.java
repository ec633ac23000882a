// Stand-in for the DalbeBex channel's sign-in and billing SDK, which can't be had.
package com.dalbebex.sdk.util;

public class User {
	private final String id;
	private final String username;
	private final String nickName;
	private final String phoneNum;
	private final String sign;

	public User(String id, String username, String nickName, String phoneNum, String sign) {
		this.id = id;
		this.username = username;
		this.nickName = nickName;
		this.phoneNum = phoneNum;
		this.sign = sign;
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getSign() {
		return sign;
	}
}
