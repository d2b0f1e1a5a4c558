/*
 * Exercises SDKKitCore on a plain Activity. Answers go through the plug-in's Handler, so answers()
 * idles the main looper before taking what the callback collected. Each answer becomes one line:
 * callback kind, request code, status and message. setUp clears the singleton by reflection so
 * every test starts uninitialised, and tearDown puts GPApi's static purchase and exit answers
 * back.
 */
package com.velvevo.sdk.standard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.sdkkit.gameplatform.statistic.util.C;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKKitCoreTest {
	private Activity activity;
	private SDKKitCore core;
	/**
	 * The latest response of either kind, kept so tests can check its body.
	 */
	private SDKKitResponse last;

	/** The framework's side: each answer as "onResponse|onError requestCode status message". */
	private final List<String> answers = new ArrayList<>();
	private final ISDKKitCallBack callBack = new ISDKKitCallBack() {
		@Override
		public void onResponse(SDKKitResponse response, int requestCode) {
			last = response;
			answers.add("onResponse " + requestCode + " " + response.getHead().getStatus() + " " + response.getHead().getErrorMsg());
		}

		@Override
		public void onError(SDKKitResponse response, int requestCode) {
			last = response;
			answers.add("onError " + requestCode + " " + response.getHead().getStatus() + " " + response.getHead().getErrorMsg());
		}
	};

	@Before
	public void setUp() throws Exception {
		// the framework keeps one plug-in for the app's life; each test starts with a new one
		Field instance = SDKKitCore.class.getDeclaredField("sdkKitCore");
		instance.setAccessible(true);
		// Without this reset, a test would get the core left initialised and logged in by an
		// earlier test.
		instance.set(null, null);
		core = SDKKitCore.getInstance();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		GPApi.setBuyErrCode(4);
		GPApi.setExitResultCode(1);
	}

	/** The answers since the last call, once the plug-in's queued messages have run. */
	private List<String> answers() {
		shadowOf(Looper.getMainLooper()).idle();
		// Copied and then cleared, so each call returns only the answers since the previous call.
		List<String> got = new ArrayList<>(answers);
		answers.clear();
		return got;
	}

	private void init(String appKey) {
		Bundle settings = new Bundle();
		settings.putString("appId", "100001");
		settings.putString("appKey", appKey);
		settings.putString("gameType", "1");
		core.init(activity, settings, callBack);
	}

	private void pay(int amount, String appOrderId) {
		Bundle order = new Bundle();
		order.putInt("amount", amount);
		order.putString("productName", "金币");
		order.putString("appOrderId", appOrderId);
		core.pay(order, callBack);
	}

	private void orderInfo(String appOrderId) {
		Bundle order = new Bundle();
		order.putString("appOrderId", appOrderId);
		core.getOrderInfo(order, callBack);
	}

	@Test
	public void initAnswersOneAndMissingSettingsMinusOne() {
		init("channel-app-key");
		assertEquals(List.of("onResponse 0 1 初始化成功"), answers());
		// Init answers on request code 0. It gives status 1 when appId and appKey are set, and -1
		// with the settings error when appKey is null, even on a core that is already initialised.
		init(null);
		assertEquals(List.of("onResponse 0 -1 初始化错误：参数配置错误"), answers());
	}

	@Test
	public void initFromTargetSdk23TakesTheMarshmallowBranch() {
		// Targets of 23 and up take another init path. The value is set back in finally so later
		// tests stay below 23, and the answer must be the same as on the lower path.
		activity.getApplicationInfo().targetSdkVersion = 23;
		try {
			init("channel-app-key");
		} finally {
			activity.getApplicationInfo().targetSdkVersion = 22;
		}
		assertEquals(List.of("onResponse 0 1 初始化成功"), answers());
	}

	@Test
	public void loginIsVerifiedThenGivesTokenAndOpenId() {
		init("channel-app-key");
		answers();
		// Login answers only after its verify step: one onResponse on request 1, whose body
		// carries GPApi's uin, a token and an open id.
		core.login(new Bundle(), callBack);
		assertEquals(List.of("onResponse 1 1 登录并确认成功"), answers());
		assertEquals(GPApiFactory.getGPApi().getLoginUin(), last.getBody().getLoginUserId());
		assertFalse(last.getBody().getLoginAuthToken().isEmpty());
		assertFalse(last.getBody().getOpenId().isEmpty());
	}

	@Test
	public void refusedVerifyIsALoginError() throws Exception {
		init("channel-app-key");
		core.login(new Bundle(), callBack);
		answers();
		// sHandler is private, so it is read by reflection to post a result that imitates the
		// server's answer to a verify.
		Field handler = SDKKitCore.class.getDeclaredField("sHandler");
		handler.setAccessible(true);
		// the framework's server refusing the user, as it answers a verify
		new EventHandlerCallBack((Handler) handler.get(core)).onResult(4, 1, "{\"info\":{\"errorinfo\":\"用户信息不完整\"}}");
		// Event 4 with error 1 is a refused verify. The errorinfo text is appended to the failure
		// message and goes to onError on request 1.
		assertEquals(List.of("onError 1 -1 登陆验证失败:用户信息不完整"), answers());
	}

	@Test
	public void switchAccountNeedsALoginThenLogsInAnew() {
		init("channel-app-key");
		answers();
		core.switchAccount(new Bundle(), callBack);
		// Request code 5 belongs to switchAccount; with no login yet it answers status -1.
		assertEquals(List.of("onResponse 5 -1 未登录无法切换账号"), answers());

		core.login(new Bundle(), callBack);
		answers();
		String uin = GPApiFactory.getGPApi().getLoginUin();
		// the new login answers on the login callback, not on switchAccount's
		core.switchAccount(new Bundle(), null);
		assertEquals(List.of("onResponse 1 1 登录并确认成功"), answers());
		// GPApi hands out a new uin on each login, so a different uin shows that a second login
		// really ran.
		assertNotEquals(uin, last.getBody().getLoginUserId());
	}

	@Test
	public void payAsksForThePurchaseAfterTheOrder() {
		init("channel-app-key");
		answers();
		pay(600, "order-1");
		// GPApi's default purchase answer, 4, comes back as status -1 (user cancelled) on request
		// 6.
		assertEquals(List.of("onResponse 6 -1 用户取消"), answers());

		GPApi.setBuyErrCode(0);
		pay(600, "order-2");
		assertEquals(List.of("onResponse 6 1 支付成功"), answers());
		// The amount comes back as text. getPayKitOrderId is the order number that getOrderInfo
		// later shows in its extInfo JSON.
		assertEquals("600", last.getBody().getPayOrderAmount());
		String orderNumber = last.getBody().getPayKitOrderId();
		orderInfo("order-2");
		// An order becomes paid only through GPApi's paid answer, which notifies the statistics
		// SDK. getOrderInfo then answers request 16 with status 1.
		assertEquals(List.of("onResponse 16 1 已支付"), answers());
		assertTrue(last.getBody().getExtInfo(), last.getBody().getExtInfo().contains("\"order_number\":\"" + orderNumber + "\""));

		pay(0, "order-3");
		assertEquals(List.of("onResponse 6 -1 支付金额不能为0"), answers());
	}

	@Test
	public void orderInfoOfAnUnpaidOrUnknownOrder() {
		init("channel-app-key");
		pay(600, "order-1");
		answers();
		orderInfo("order-1");
		// An order that exists but was never paid answers onResponse with -1 and no extInfo. An
		// unknown order goes to onError instead.
		assertEquals(List.of("onResponse 16 -1 未支付"), answers());
		assertNull(last.getBody().getExtInfo());
		orderInfo("no-such-order");
		assertEquals(List.of("onError 16 -1 订单不存在"), answers());
	}

	@Test
	public void logoutAndExit() {
		init("channel-app-key");
		answers();
		core.logout(new Bundle(), callBack);
		assertEquals(List.of("onResponse 3 1 注销成功"), answers());
		core.exitGame(activity, callBack);
		assertEquals(List.of("onResponse 8 1 退出成功"), answers());
		GPApi.setExitResultCode(0);
		core.exitGame(activity, callBack);
		// Exit answers on request 8: GPApi's 1 gives status 1, and 0 gives status 0 with the
		// cancel message.
		assertEquals(List.of("onResponse 8 0 取消退出游戏"), answers());
	}

	@Test
	public void frontTimeOnTheFirstResumeBackTimeWhenTheAppLeaves() {
		init("channel-app-key");
		// Starts inactive so that the first onResume must record a front time. The second onResume
		// must not, since only two statistics lines are expected in all.
		C.isActive = false;
		ShadowLog.clear();
		core.onResume();
		core.onResume();
		assertTrue(C.isActive);
		core.onStop();
		// Before the process list marks the app cached, onStop keeps it active.
		assertTrue(C.isActive);

		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 1, null);
		// IMPORTANCE_CACHED marks the app's process as no longer in front, so the next onStop
		// records a back time and clears C.isActive.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(activityManager).setProcesses(List.of(process));
		core.onStop();
		assertFalse(C.isActive);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SDKKitStatisticSDK");
		assertEquals(2, logs.size());
		assertTrue(logs.get(0).msg.startsWith("saveFrontTime"));
		assertTrue(logs.get(1).msg.startsWith("saveBackTime"));
	}
}
