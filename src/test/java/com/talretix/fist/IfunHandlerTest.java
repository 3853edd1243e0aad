/*
 * Calls IfunHandler's static methods as Lua scripts do, plays the SDK by answering through the
 * notifiers the QuickSDK stub holds, and reads results back from the stubs: the strings the bridge
 * received, User's role, and Payment's order and role. Those stubs are static and outlive each
 * test, so every test takes a fresh Lua function id and reports its own role before buying.
 * Notifiers are answered only after IfunHandler.login has run.
 */
package com.talretix.fist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives IfunHandler as the game's Lua scripts do, on an AppActivity started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class IfunHandlerTest {

	/**
	 * Left without its closing brace, so callers append "}" or ",'status':N}"; org.json accepts
	 * the single quotes.
	 */
	private static final String ROLE = "{'roleId':'r1','roleName':'Ann','roleLevel':'9','roleVipLevel':'2',"
			+ "'balance':'100','realmId':'s1','realmName':'East','clubName':'Fist','combat':'777'";
	/**
	 * Static and only ever incremented, because the bridge stub's record is static too; a reused
	 * id would show strings from an earlier test.
	 */
	private static int lastLuaFunction = 100;
	private AppActivity activity;

	@Before
	public void startFromLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails unless the manifest's launcher entry is AppActivity, so the tests start the
		// activity the app really opens with.
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
	}

	/** A Lua function id that no other test has used. */
	private static int luaFunction() {
		return ++lastLuaFunction;
	}

	private static UserInfo user(String uid, String token) {
		UserInfo user = new UserInfo();
		user.setUID(uid);
		user.setToken(token);
		return user;
	}

	/**
	 * notifyUrl is a ready-made fragment starting with a comma, or "" to leave the key out
	 * altogether.
	 */
	private static String order(String amount, String notifyUrl) {
		return "{'productid':'gem60','orderAmount':'" + amount + "','cpdata':'60 gems','cpOrderNumber':'o1',"
				+ "'serverId':'s1'" + notifyUrl + "}";
	}

	@Test
	public void startSetsInstance() {
		assertSame(activity, AppActivity.instance);
	}

	@Test
	public void loginSendsUserJsonToLua() throws Exception {
		int fn = luaFunction();
		IfunHandler.login(fn);
		// The uid is form-encoded into username: "a b+c" becomes "a+b%2Bc", space to + and + to
		// %2B.
		QuickSDK.getInstance().getLoginNotifier().onSuccess(user("a b+c", "t"));

		JSONObject msg = new JSONObject(Cocos2dxLuaJavaBridge.received(fn).get(0));
		assertEquals("a+b%2Bc", msg.getString("username"));
		assertEquals(AppActivity.productCode, msg.get("gameid"));
		assertEquals(0, msg.getInt("channelid"));
		assertEquals(AppActivity.loginType, msg.get("logintype"));
		// paramJson arrives as a string holding JSON, not a nested object, so it is parsed a
		// second time.
		assertTrue(msg.get("paramJson") instanceof String);
		JSONObject param = new JSONObject(msg.getString("paramJson"));
		assertEquals("1", param.getString("sdk"));
		assertEquals(AppActivity.productCode, param.getString("app"));
	}

	@Test
	public void getParamJsonReturnsEncodedTokenOfLatestLogin() {
		IfunHandler.login(luaFunction());
		QuickSDK.getInstance().getLoginNotifier().onSuccess(user("u", "old"));
		QuickSDK.getInstance().getLoginNotifier().onSuccess(user("u", "t k+n"));
		// Only the second success's token counts, and it comes back form-encoded on its own, "t
		// k+n" to "t+k%2Bn", not wrapped in JSON.
		assertEquals("t+k%2Bn", IfunHandler.getParamJson());
	}

	@Test
	public void failedOrCancelledLoginSendsNothing() {
		int fn = luaFunction();
		IfunHandler.login(fn);
		QuickSDK.getInstance().getLoginNotifier().onFailed("denied", "");
		QuickSDK.getInstance().getLoginNotifier().onCancel();
		// received() gives an empty list for an id that never got a call, so this passes only if
		// neither failure nor cancel reached Lua.
		assertTrue(Cocos2dxLuaJavaBridge.received(fn).isEmpty());
	}

	@Test
	public void logoutReachesSwitchAccountCallbackOnce() {
		IfunHandler.login(luaFunction());
		int fn = luaFunction();
		IfunHandler.switchAccount(fn);
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		// The repeated logout adds nothing: the switch-account callback gets a single "" and no
		// more.
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		assertEquals(Collections.singletonList(""), Cocos2dxLuaJavaBridge.received(fn));
	}

	@Test
	public void accountSwitchReachesSwitchAccountCallbackOnce() {
		IfunHandler.login(luaFunction());
		int fn = luaFunction();
		IfunHandler.switchAccount(fn);
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user("v", "t"));
		// Same rule for a switch: one "" for the first new user, nothing for the second.
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user("w", "t"));
		assertEquals(Collections.singletonList(""), Cocos2dxLuaJavaBridge.received(fn));
	}

	@Test
	public void reportWithoutStatusReportsCreatedRole() {
		IfunHandler.reportUserInfo(ROLE + "}");
		GameRoleInfo role = User.getInstance().getGameRoleInfo();
		assertTrue(User.getInstance().isCreateRole());
		assertEquals(Arrays.asList("r1", "Ann", "9", "2", "100", "s1", "East", "Fist", "777"),
				Arrays.asList(role.gameRoleID, role.gameRoleName, role.gameUserLevel, role.vipLevel,
						role.gameBalance, role.serverID, role.serverName, role.partyName, role.gameRolePower));
	}

	@Test
	public void statusChoosesHowTheRoleIsReportedAndRoleIsKeptForPayment() {
		// Status 6 reports a created role; 3 and 5 each report a new GameRoleInfo with creation
		// off.
		IfunHandler.reportUserInfo(ROLE + ",'status':6}");
		assertTrue(User.getInstance().isCreateRole());
		for (int status : new int[] { 3, 5 }) {
			GameRoleInfo before = User.getInstance().getGameRoleInfo();
			IfunHandler.reportUserInfo(ROLE + ",'status':" + status + "}");
			assertNotSame(before, User.getInstance().getGameRoleInfo());
			assertFalse(User.getInstance().isCreateRole());
		}

		GameRoleInfo reported = User.getInstance().getGameRoleInfo();
		// Status 7 leaves User's role untouched, yet the role is still kept for payment, so the
		// purchase carries r7.
		IfunHandler.reportUserInfo(ROLE.replace("r1", "r7") + ",'status':7}");
		assertSame(reported, User.getInstance().getGameRoleInfo());
		IfunHandler.buy(order("100", ",'notifyUrl':'n'"));
		assertEquals("r7", Payment.getInstance().getGameRoleInfo().gameRoleID);
	}

	@Test
	public void reportMissingFieldIsNeitherReportedNorKept() {
		IfunHandler.reportUserInfo(ROLE + "}");
		GameRoleInfo reported = User.getInstance().getGameRoleInfo();
		// Swapping combat for power drops a field the report needs; it reaches neither User nor
		// payment, which keeps r1.
		IfunHandler.reportUserInfo(ROLE.replace("r1", "r8").replace("'combat':'777'", "'power':'1'") + "}");
		assertSame(reported, User.getInstance().getGameRoleInfo());
		IfunHandler.buy(order("100", ",'notifyUrl':'n'"));
		assertEquals("r1", Payment.getInstance().getGameRoleInfo().gameRoleID);
	}

	@Test
	public void buyPaysWholeYuanWithKeptRole() throws Exception {
		IfunHandler.reportUserInfo(ROLE + "}");
		IfunHandler.buy(order("1999", ",'notifyUrl':'n'"));
		OrderInfo order = Payment.getInstance().getOrderInfo();
		// orderAmount is divided by 100 in integer arithmetic: "1999" gives 19 and the remaining
		// 99 is dropped.
		assertEquals(19, order.amount);
		assertEquals(Arrays.asList("gem60", "60 gems", "o1"), Arrays.asList(order.goodsID, order.goodsName, order.cpOrderID));
		assertEquals(1, order.count);
		JSONObject extras = new JSONObject(order.extrasParams);
		assertEquals("s1", extras.getString("serverId"));
		assertEquals("o1", extras.getString("cpOrderNumber"));
		assertEquals("r1", Payment.getInstance().getGameRoleInfo().gameRoleID);
	}

	@Test
	public void orderWithoutNotifyUrlStartsNoPayment() {
		IfunHandler.reportUserInfo(ROLE + "}");
		OrderInfo before = Payment.getInstance().getOrderInfo();
		IfunHandler.buy(order("1999", ""));
		// Without notifyUrl pay is never called, so the stub's last order stays the same object,
		// even when that is null.
		assertSame(before, Payment.getInstance().getOrderInfo());
	}

	@Test
	public void getVersionReadsManifest() {
		assertEquals("1.0.0", IfunHandler.getVersion());
	}
}
