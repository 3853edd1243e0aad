package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for QuickSDK's billing service: it keeps the last order and role, takes no money and
 * answers unpaid through the PayNotifier.
 */
public class Payment {

	private static final Payment instance = new Payment();
	private OrderInfo orderInfo;
	private GameRoleInfo gameRoleInfo;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		this.orderInfo = orderInfo;
		this.gameRoleInfo = gameRoleInfo;
		System.out.println("QuickSDK: order " + orderInfo.cpOrderID + " unpaid");
		// Fails every order at once without charging; the real SDK first shows its payment screen.
		QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.cpOrderID, "unpaid", "");
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}
}
