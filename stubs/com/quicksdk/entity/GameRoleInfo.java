package com.quicksdk.entity;

/**
 * Stand-in for QuickSDK's role report, readable by a test or the example.
 */
public class GameRoleInfo {

	public String gameRoleID;
	public String gameRoleName;
	public String vipLevel;
	public String gameUserLevel;
	public String serverID;
	public String serverName;
	public String gameBalance;
	public String partyName;
	public String gameRolePower;

	public void setGameRoleID(String gameRoleID) {
		this.gameRoleID = gameRoleID;
	}

	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setGameUserLevel(String gameUserLevel) {
		this.gameUserLevel = gameUserLevel;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setGameBalance(String gameBalance) {
		this.gameBalance = gameBalance;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setGameRolePower(String gameRolePower) {
		this.gameRolePower = gameRolePower;
	}
}
