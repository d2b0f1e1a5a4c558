/*
 * Checks NetHelper's connectivity listener and its background test on a real AppActivity. connect
 * sets the active network in Robolectric's ConnectivityManager, where a negative type means no
 * network. Each CONNECTIVITY_ACTION broadcast makes the listener send Lua the new type name under
 * the registered id.
 */
package com.st.tank;

import static com.st.tank.AppActivityTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {
	private AppActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		lua();
		ShadowLog.clear();
	}

	@After
	public void tearDown() {
		// NetHelper keeps the Lua id after the test ends. 0 is the id that sends nothing, as
		// nothingReachesLuaWithoutAHandler shows.
		NetHelper.registerHandler(0);
	}

	private void connect(int type) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivityManager).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void luaGetsTheNetworkStateAndEachChange() {
		connect(ConnectivityManager.TYPE_WIFI);
		NetHelper.registerHandler(7);
		// The first answer, WIFI, comes from starting the listener, because the network is still
		// Wi-Fi here and no broadcast has been sent yet.
		NetHelper.startNetListener();
		connect(ConnectivityManager.TYPE_MOBILE);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered through the main looper, so the looper is drained before
		// connect changes the network again. Otherwise the receiver would read the later state.
		lua();
		// Ethernet is neither Wi-Fi nor mobile, so it reaches Lua as UNKNOWN. No network at all
		// gives NONE.
		connect(ConnectivityManager.TYPE_ETHERNET);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		lua();
		connect(-1);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(List.of("luaFunctionId=7 value=WIFI", "luaFunctionId=7 value=MOBILE",
				"luaFunctionId=7 value=UNKNOWN", "luaFunctionId=7 value=NONE"), lua());
	}

	@Test
	public void nothingReachesLuaWithoutAHandler() {
		connect(ConnectivityManager.TYPE_WIFI);
		NetHelper.registerHandler(0);
		NetHelper.startNetListener();
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(List.of(), lua());
	}

	@Test
	public void inBackgroundWhenAnotherPackagesTaskIsOnTop() {
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, AppActivity.class);
		shadowOf(activityManager).setTasks(List.of(task));
		assertFalse(NetHelper.isBackground());

		// The task object set above is changed in place and the next check reads it, so a top
		// activity from another package now counts as background.
		task.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
		assertTrue(NetHelper.isBackground());
	}
}
