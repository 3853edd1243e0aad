/*
 * Bridges Lua game code to the QuickSDK platform for login, logout or account switching, role
 * reporting and payment. Lua calls the static entry points, which create a throwaway instance
 * whose methods move the work onto the UI or GL thread, and results go back to Lua through stored
 * callback handles called on the GL thread. Role data from doReportUserInfo is kept as raw JSON in
 * a static field and parsed again by doPayment, so a role report must come before any purchase. A
 * successful login stores the URL-encoded token, which getParamJson returns.
 */
package com.talretix.fist;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QuickSDK平台接口
 */
public class IfunHandler {

	/**
	 * Lua function handle called on logout or account switch; it is released right after each
	 * call, so switchAccount must store a new handle before the next such event.
	 */
	public static int switchAccountCallback;// 登出/切换账号
	/**
	 * URL-encoded SDK token from the latest login success; null until the first one.
	 */
	private static String token;// 登录token
	/**
	 * Raw role JSON from the last doReportUserInfo call, stored even when its status skips the SDK
	 * report; doPayment parses it on every purchase.
	 */
	private static String userInfo;// 用户信息;
	public static int loginCallback;// 登陆;

	/**
	 * 登录
	 */
	public static void login(int nLuaCallback) {
		// The instance holds no state of its own; all shared state is static, so a new instance
		// per call is harmless.
		IfunHandler handler = new IfunHandler();
		// Each call releases the previous callback and keeps the one that receives the next login success.
		Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallback);
		loginCallback = nLuaCallback;
		handler.doLogin();
	}

	/**
	 * 支付
	 * 
	 * @param sJsonString
	 */
	public static void buy(String sJsonString) {
		IfunHandler handler = new IfunHandler();
		handler.doPayment(sJsonString);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param sJsonString
	 */
	public static void reportUserInfo(String sJsonString) {
		IfunHandler handler = new IfunHandler();
		handler.doReportUserInfo(sJsonString);
	}

	/**
	 * 获取版本
	 * 
	 * @return
	 */
	public static String getVersion() {
		String resVersion = "";
		try {
			// Reads the "version" meta-data entry of this app's manifest; if the package lookup
			// throws NameNotFoundException the empty string is returned.
			ApplicationInfo appInfo = AppActivity.instance.getPackageManager()
					.getApplicationInfo(
							AppActivity.instance.getPackageName(),
							PackageManager.GET_META_DATA);
			resVersion = appInfo.metaData.getString("version");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return resVersion;

	}

	/** 用户登陆;* */
	public void doLogin() {
		// All three notifiers are set before User.login so its result has a receiver; each login
		// call registers them again, replacing the earlier ones.
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				/** 登录回调默认写在这里 **/
				QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
					@Override
					public void onSuccess(final UserInfo userInfo) {
						// The SDK result is moved onto the GL thread because the Lua bridge
						// functions are called there.
						AppActivity.instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								try {
									// 添加username到json属性列表中,token单独保存;

									String uid = URLEncoder.encode(
											userInfo.getUID(), "UTF-8");
									// The token is kept for getParamJson instead of being put into
									// the message sent to Lua.
									token = URLEncoder.encode(
											userInfo.getToken(), "UTF-8");

									String channelId = URLEncoder.encode(
											Extend.getInstance()
													.getChannelType() + "",
											"UTF-8");
									JSONObject msg = new JSONObject();
									msg.put("username", uid);
									msg.put("gameid",
											AppActivity.productCode);
									// channelid is always 0 here; the SDK channel type goes into
									// paramJson's sdk field, and paramJson is nested as a JSON
									// string, not as an object.
									msg.put("channelid", 0);
									msg.put("logintype",
											AppActivity.loginType);
									JSONObject data = new JSONObject();
									data.put("sdk", channelId);
									data.put("app",
											AppActivity.productCode);
									msg.put("paramJson", data.toString());
									Cocos2dxLuaJavaBridge
											.callLuaFunctionWithString(
													loginCallback,
													msg.toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

					// Failure and cancel do nothing, so loginCallback is only ever called on
					// success.
					@Override
					public void onFailed(String message, String trace) {
						// 登录失败回调
					}

					@Override
					public void onCancel() {
						// 取消登录回调
					}
				});
				QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
					@Override
					public void onSuccess() {
						AppActivity.instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								try {
									// Lua gets an empty string, then the handle is released, so it
									// must not be called again until switchAccount sets a new one.
									Cocos2dxLuaJavaBridge
											.callLuaFunctionWithString(
													switchAccountCallback, "");
									Cocos2dxLuaJavaBridge
											.releaseLuaFunction(switchAccountCallback);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

					@Override
					public void onFailed(String message, String trace) {
					}
				});
				QuickSDK.getInstance().setSwitchAccountNotifier(
						new SwitchAccountNotifier() {
							@Override
							public void onSuccess(UserInfo userInfo) {
								AppActivity.instance.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										try {
											// An account switch is reported to Lua exactly like a
											// logout; the new UserInfo passed in is not used.
											Cocos2dxLuaJavaBridge
													.callLuaFunctionWithString(
															switchAccountCallback,
															"");
											Cocos2dxLuaJavaBridge
													.releaseLuaFunction(switchAccountCallback);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}

							@Override
							public void onFailed(String message, String trace) {
							}

							@Override
							public void onCancel() {
							}
						});
				/** 直接调用登录 **/
				User.getInstance().login(AppActivity.instance);
			}
		});
	}

	/** 扩展支付;* */
	public void doPayment(final String sJsonString) {
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Depends on an earlier doReportUserInfo; if userInfo was never set or lacks a
					// key, this throws, the catch prints it and no payment starts.
					JSONObject userInfoDict = new JSONObject(userInfo);
					String roleId = userInfoDict.getString("roleId"); // 游戏角色ID，游戏内角色的id
					String roleName = userInfoDict.getString("roleName");
					String roleLevel = userInfoDict.getString("roleLevel");
					String roleVipLevel = userInfoDict
							.getString("roleVipLevel");
					String balance = userInfoDict.getString("balance");
					String back_server_id = userInfoDict.getString("realmId");

					String back_ServerName = userInfoDict
							.getString("realmName");
					String partyName = userInfoDict.getString("clubName");
					String combat = userInfoDict.getString("combat");

					GameRoleInfo gameRoleInfo = new GameRoleInfo();

					gameRoleInfo.setGameRoleID(roleId); // 游戏角色ID
					gameRoleInfo.setGameRoleName(roleName);
					gameRoleInfo.setVipLevel(roleVipLevel);
					gameRoleInfo.setGameUserLevel(roleLevel);
					gameRoleInfo.setServerID(back_server_id);// 游戏区服ID
					gameRoleInfo.setServerName(back_ServerName);// 游戏区服名
					gameRoleInfo.setGameBalance(balance); // 游戏余额
					gameRoleInfo.setPartyName(partyName);// 游戏帮派
					gameRoleInfo.setGameRolePower(combat);// 用户战斗力

					JSONObject orderDict = new JSONObject(sJsonString);
					String goodsId = orderDict.getString("productid"); // 商品ID
					String price = orderDict.getString("orderAmount"); // 金额
					String goodsName = orderDict.getString("cpdata");
					String cpOrderNumber = orderDict.getString("cpOrderNumber");

					String serverId = orderDict.getString("serverId"); // 区服id
					// The value is not used; getString throws JSONException when the key is
					// absent, so an order without notifyUrl is dropped before reaching the SDK.
					orderDict.getString("notifyUrl"); // 通知地址,必须存在

					// orderAmount is in fen; intValue then drops the fraction, e.g. "2500" gives
					// 25.0 and 25, while "1999" gives 19.99 and 19.
					Double dmoney = Double.parseDouble(price) / 100; // 分转元
					int amount = dmoney.intValue();
					JSONObject dicExtrasParams = new JSONObject();
					dicExtrasParams.put("serverId", serverId);
					dicExtrasParams.put("cpOrderNumber", cpOrderNumber);

					// The SDK receives these two order fields as a JSON string such as
					// {"serverId":"…","cpOrderNumber":"…"}.
					String extrasParams = dicExtrasParams.toString();

					OrderInfo orderInfo = new OrderInfo();
					orderInfo.setCpOrderID(cpOrderNumber);// 游戏内订单号
					orderInfo.setGoodsName(goodsName);// 商品的名字
					orderInfo.setCount(1); // 购买数量
					orderInfo.setAmount(amount);// 金额,单位为元
					orderInfo.setGoodsID(goodsId);// 商品的ID(游戏自定义)
					orderInfo.setExtrasParams(extrasParams);// 拓展数据
					// 继续执行SDK支付操作
					PayNotifier payNotifier = new PayNotifier() {
						// None of the payment outcomes are passed back to Lua.
						@Override
						public void onSuccess(String sdkOrderID, String cpOrderID,
								String extrasParams) {

							// 充值成功回调
						}

						@Override
						public void onFailed(String cpOrderID, String message,
								String trace) {
							// 充值失败回调
						}

						@Override
						public void onCancel(String cpOrderID) {
							// 取消购买回调
						}
					};
					QuickSDK.getInstance().setPayNotifier(payNotifier);
					Payment.getInstance().pay(AppActivity.instance, orderInfo,
							gameRoleInfo);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * status 6(默认)-上报并标记为创角, 3或5-上报, 其他不上报
	 */
	public void doReportUserInfo(final String sJsonString) {
		// Runs on the GL thread, while doPayment reads the stored userInfo on the UI thread.
		AppActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject userInfoDict = new JSONObject(sJsonString);
					String roleId        = userInfoDict.getString("roleId"); // 游戏角色ID，游戏内角色的id
					String roleName      = userInfoDict.getString("roleName");
					String roleLevel     = userInfoDict.getString("roleLevel");
					String roleVipLevel  = userInfoDict.getString("roleVipLevel");
					String balance       = userInfoDict.getString("balance");
					String back_server_id= userInfoDict.getString("realmId");
					String back_ServerName = userInfoDict.getString("realmName");
					String partyName     = userInfoDict.getString("clubName");
					String combat        = userInfoDict.getString("combat");
					// 6 is used when the JSON has no status key.
					int state = 6;
					
					if(userInfoDict.has("status"))
						state       = userInfoDict.getInt("status");

					GameRoleInfo gameRoleInfo = new GameRoleInfo();

					gameRoleInfo.setGameRoleID(roleId); // 游戏角色ID
					gameRoleInfo.setGameRoleName(roleName);
					gameRoleInfo.setVipLevel(roleVipLevel);
					gameRoleInfo.setGameUserLevel(roleLevel);
					gameRoleInfo.setServerID(back_server_id);// 游戏区服ID
					gameRoleInfo.setServerName(back_ServerName);// 游戏区服名
					gameRoleInfo.setGameBalance(balance); // 游戏余额			
					gameRoleInfo.setPartyName(partyName);// 游戏帮派
					gameRoleInfo.setGameRolePower(combat);// 用户战斗力

					// Any status other than 6, 3 or 5 skips the SDK call, but the JSON is still
					// stored below for payment.
					if(state == 6)
						User.getInstance().setGameRoleInfo(AppActivity.instance, gameRoleInfo, true);
					else if(state == 3 || state == 5)
						User.getInstance().setGameRoleInfo(AppActivity.instance, gameRoleInfo, false);
					
					// 保存角色信息供支付使用
					userInfo = sJsonString;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Only stores the handle; unlike login, any earlier handle is not released here.
	 */
	public static void switchAccount(int nLuaCallback) {
		switchAccountCallback = nLuaCallback;
	}

	/** 返回登录token **/
	public static String getParamJson() {
		// Returns null until the first login success sets the token.
		return token;
	}

}
