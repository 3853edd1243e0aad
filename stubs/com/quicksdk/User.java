package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Stand-in for QuickSDK's user service. It has no sign-in screens: a test or the example signs a
 * player in through QuickSDK.getLoginNotifier(). It keeps the last role reported.
 */
public class User {

	private static final User instance = new User();
	private GameRoleInfo gameRoleInfo;
	private boolean createRole;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		// Only prints here; the real SDK shows its sign-in screen and answers through the
		// LoginNotifier.
		System.out.println("QuickSDK: sign-in asked");
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
		this.gameRoleInfo = gameRoleInfo;
		this.createRole = createRole;
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}

	public boolean isCreateRole() {
		return createRole;
	}
}
