/*
 * Signs a player in, reports a role, buys, then logs out, printing what each step left in the
 * stubs. It asserts nothing, so it only shows the flow a Lua script drives.
 */
package com.talretix.fist;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example, not a test: plays the game's Lua scripts on a started AppActivity and prints what came
 * back. Run it with: mvn test -Dtest=LuaScriptsExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaScriptsExample {

	@Test
	public void play() {
		// Built without the launcher intent; setup() runs onCreate, which sets
		// AppActivity.instance before IfunHandler is called.
		Robolectric.buildActivity(AppActivity.class).setup();

		IfunHandler.login(1);
		UserInfo player = new UserInfo();
		player.setUID("player one");
		// The token is printed back form-encoded, "token+42" as "token%2B42".
		player.setToken("token+42");
		QuickSDK.getInstance().getLoginNotifier().onSuccess(player);
		System.out.println("getParamJson: " + IfunHandler.getParamJson());

		IfunHandler.reportUserInfo("{'roleId':'r1','roleName':'Ann','roleLevel':'9','roleVipLevel':'2','balance':'100',"
				+ "'realmId':'s1','realmName':'East','clubName':'Fist','combat':'777'}");
		GameRoleInfo role = User.getInstance().getGameRoleInfo();
		System.out.println("QuickSDK role: " + role.gameRoleID + " " + role.gameRoleName + " level " + role.gameUserLevel
				+ " on " + role.serverName + ", created " + User.getInstance().isCreateRole());

		// Amount 1999 is printed as 19 yuan, since it is divided by 100 with the remainder
		// dropped.
		IfunHandler.buy("{'productid':'gem60','orderAmount':'1999','cpdata':'60 gems','cpOrderNumber':'o1',"
				+ "'serverId':'s1','notifyUrl':'https://pay.example/notify'}");
		OrderInfo order = Payment.getInstance().getOrderInfo();
		System.out.println("QuickSDK order: " + order.count + " x " + order.goodsName + " (" + order.goodsID + "), "
				+ order.amount + " yuan, order " + order.cpOrderID + ", extras " + order.extrasParams);

		IfunHandler.switchAccount(2);
		// This logout sends "" to Lua function 2, the id switchAccount was given.
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		System.out.println("getVersion: " + IfunHandler.getVersion());
	}
}
