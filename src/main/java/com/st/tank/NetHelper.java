/*
 * Reports the device's active network type to a single Lua listener as WIFI, MOBILE, UNKNOWN or
 * NONE. The type is read on demand through startNetListener or when this receiver gets a
 * broadcast, and both paths pass through updateNetworkInfo, which posts the string to the GL
 * thread. init and registerHandler must both have run before anything reaches Lua. isBackground
 * tells separately whether another package owns the top task.
 */
package com.st.tank;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class NetHelper extends BroadcastReceiver { 

	private static Cocos2dxActivity activity = null;

	/**
	 * 0 means no listener is registered, and updateNetworkInfo then returns without calling Lua.
	 */
	private static int luaNetListener = 0;

	private static NetworkInfo activeInfo = null;
	
	public static void init(Cocos2dxActivity act) {
		activity = act;
	}

	public static boolean isBackground() {
		ActivityManager activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
	    // An empty task list is treated as being in the foreground.
	    if (appProcesses.isEmpty()) {
	        return false;
	    } 
        // The first in the list of RunningTasks is always the foreground task.
	    ActivityManager.RunningTaskInfo foregroundTaskInfo = appProcesses.get(0);
	    
	    String packageName = activity.getPackageName();
	    // Returns true only when the top activity of the first task belongs to another package.
	    if (!foregroundTaskInfo.topActivity.getPackageName().equals(packageName)) {
	        return true;
	    }
	    
	    return false;
	}
	
	private static void callLua(final String mode) {
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaNetListener, mode);
			}
	 	});
	}
	
	/**
	 * Lua端注册Handler监听
	 */
	public static void registerHandler(int netListener) {
		luaNetListener = netListener;
	}

	/**
	 * Lua端开启网络状态监听
	 */
	public static void startNetListener() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		updateNetworkInfo(connectivityManager.getActiveNetworkInfo());
	}

	/**
	 * 由广播获取当前网络状态
	 */
	@Override public void onReceive(Context context, Intent intent) {
		// Uses the broadcast's context rather than the static activity to look up the connectivity
		// service.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
				
		updateNetworkInfo(connectivityManager.getActiveNetworkInfo());
	}
	
	/**
	 * 更新网络连接类型
	 */
	public static void updateNetworkInfo(NetworkInfo networkInfo) {
		activeInfo = networkInfo;

		// activeInfo is still updated when this returns early, but nothing is sent to Lua.
		if (activity == null || luaNetListener == 0) {
			return;
		}
		
		String mode = "NONE";
		// A null NetworkInfo, meaning there is no active network, leaves the mode as NONE; other
		// network types such as ethernet map to UNKNOWN.
		if (activeInfo != null) {
			int type = activeInfo.getType(); 
			if (ConnectivityManager.TYPE_WIFI == type) {
				mode = "WIFI";
			} else if (ConnectivityManager.TYPE_MOBILE == type) {
				mode = "MOBILE";
			} else {
				mode = "UNKNOWN";
			}
		}
		callLua(mode);
	}
}
