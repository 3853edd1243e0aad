/*
 * Keeps the most recently created activity in a static field, beside the game id and login type
 * that login messages to Lua carry.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面, Lua 脚本通过 IfunHandler 访问它
 */
public class AppActivity extends Cocos2dxActivity {

	public static AppActivity instance;
	public static String productCode = "yingyou";// 游戏ID(gameid)
	public static int loginType = 1;// 登录类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
