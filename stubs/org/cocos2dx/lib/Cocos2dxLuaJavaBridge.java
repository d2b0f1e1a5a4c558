/*
 * Stand-in for the cocos2d-x Lua bridge (the Lua side is not part of this project): it logs what
 * Lua would get, under its own tag.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "luaFunctionId=" + luaFunctionId + " value=" + value);
		// Always 0 and runs no Lua, unlike cocos2d-x, whose native call returns the Lua function's
		// result.
		return 0;
	}
}
