/*
 * Write-only holder of the role data the game passes to U8User.submitExtraData; its fields are
 * read back only through toString, which prints every field and shows unset Strings as null.
 */
package com.u8.sdk;

/**
 * The role data the game submits.
 */
public class UserExtraData {
	private int dataType;
	private int moneyNum;
	private String roleID;
	/**
	 * The role level is kept as a String and the server ID as an int, the reverse of PayParams.
	 */
	private String roleLevel;
	private String roleName;
	private int serverID;
	private String serverName;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	@Override
	public String toString() {
		return "UserExtraData[dataType=" + dataType + ", moneyNum=" + moneyNum + ", roleID=" + roleID + ", roleLevel="
				+ roleLevel + ", roleName=" + roleName + ", serverID=" + serverID + ", serverName=" + serverName + "]";
	}
}
