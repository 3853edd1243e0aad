package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Cocos2d-x Lua-Java bridge: with no Lua engine here, it prints and keeps what each
 * Lua function id receives; a released id receives nothing more.
 */
public class Cocos2dxLuaJavaBridge {

	private static final Map<Integer, List<String>> received = new HashMap<>();
	private static final Set<Integer> released = new HashSet<>();

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		if (released.contains(luaFunctionId))
			return;
		System.out.println("Lua function " + luaFunctionId + " <- \"" + value + "\"");
		// Kept and printed here; the engine instead hands the string to the Lua function.
		received.computeIfAbsent(luaFunctionId, id -> new ArrayList<>()).add(value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		released.add(luaFunctionId);
	}

	/** What Lua function luaFunctionId has received so far, oldest first. */
	public static List<String> received(int luaFunctionId) {
		return received.getOrDefault(luaFunctionId, new ArrayList<>());
	}
}
