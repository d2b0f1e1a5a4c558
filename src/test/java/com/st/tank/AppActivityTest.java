/*
 * Shared log readers for the Robolectric tests, plus one start-up test. Lua calls are read from
 * lines logged under the bridge's tag. The main looper is drained first, because those calls are
 * queued rather than made at once.
 */
package com.st.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.flamingo.sdk.access.GPApiFactory;
import com.sdkkit.gameplatform.statistic.util.C;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** The messages logged under a tag. */
	static List<String> logs(String tag) {
		List<String> got = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			got.add(item.msg);
		}
		return got;
	}

	/** What the Lua bridge stand-in was called with, once the queued calls have run. */
	static List<String> lua() {
		shadowOf(Looper.getMainLooper()).idle();
		return logs("Cocos2dxLuaJavaBridge");
	}

	@Test
	public void startInitialisesTheSdkAndHandsOnTheLifecycle() {
		// the stand-ins outlive an earlier test: the Guopan SDK forgets its init, the app its front time
		GPApiFactory.getGPApi().initSdk(null, null, null, result -> { });
		// Cleared first so that the assert below proves this activity's start set it.
		C.isActive = false;
		Robolectric.buildActivity(AppActivity.class).setup();
		assertTrue(C.isActive);

		// Ids 1, 2 and 3 stand for login, logout and pay. Logging out and draining first makes the
		// next login a new one, with exactly one Lua call.
		KFSDKHelper.registerHandler(1, 2, 3);
		KFSDKHelper.logout();
		lua();
		ShadowLog.clear();
		KFSDKHelper.login();
		assertEquals(List.of("luaFunctionId=1 value=1"), lua());
	}
}
