/*
 * Runs KFSDKHelper's static calls on a real AppActivity and reads the results from logs: Lua calls
 * from the bridge tag, the helper's status lines from its own tag, and data reports from framework
 * lines that start with onDatas. Login, logout and pay are registered on Lua ids 11, 12 and 13,
 * and each test begins logged out. tearDown puts GPApi's static purchase and exit answers back to
 * cancelled (4) and confirmed (1), so no test sees another test's setting.
 */
package com.st.tank;

import static com.st.tank.AppActivityTest.logs;
import static com.st.tank.AppActivityTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.core.SDKKitCore;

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
public class KFSDKHelperTest {
	private static final int LOGIN = 11;
	private static final int LOGOUT = 12;
	private static final int PAY = 13;
	private AppActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		KFSDKHelper.registerHandler(LOGIN, LOGOUT, PAY);
		// KFSDKHelper keeps its login in statics, which outlive an earlier test
		KFSDKHelper.logout();
		// Drains the logout's own Lua answer (id 12) before clearing the log, so the assertions
		// see only this test's calls.
		lua();
		ShadowLog.clear();
	}

	@After
	public void tearDown() {
		GPApi.setBuyErrCode(4);
		GPApi.setExitResultCode(1);
	}

	/** The framework's data reports, as its stand-in logs them. */
	private static List<String> reports() {
		List<String> got = new ArrayList<>();
		for (String message : logs("HJRSDKKitPlateformCore")) {
			if (message.startsWith("onDatas")) {
				got.add(message);
			}
		}
		return got;
	}

	private static boolean logged(String message) {
		for (String logged : logs("KFSDKHelper")) {
			// Matches with contains, because the helper's lines carry the status and message
			// inside longer text.
			if (logged.contains(message)) {
				return true;
			}
		}
		return false;
	}

	private static void pay(int price) {
		KFSDKHelper.pay("101", "金币", price, 2, "s1", "一服", "r1", "坦克手", 10, "玩家", "order-1", "u1", "http://localhost/notify", "ext");
	}

	@Test
	public void loginGivesLuaTheUserAndASecondLoginAnswersAtOnce() {
		KFSDKHelper.login();
		assertEquals(List.of("luaFunctionId=11 value=1"), lua());
		String uin = GPApiFactory.getGPApi().getLoginUin();
		assertEquals(uin, KFSDKHelper.getLoginUserId());
		assertEquals(GPApiFactory.getGPApi().getAccountName(), KFSDKHelper.getLoginUserName());
		assertFalse(KFSDKHelper.getAccessToken().isEmpty());
		assertFalse(KFSDKHelper.getLoginOpenId().isEmpty());

		// When already logged in, the helper answers Lua again without a new SDK login. GPApi
		// gives a fresh uin on every login, and the uin stays unchanged here.
		KFSDKHelper.login();
		assertEquals(2, lua().size());
		assertEquals(uin, GPApiFactory.getGPApi().getLoginUin());
	}

	@Test
	public void failedLoginGivesLuaZero() {
		// the Guopan SDK refuses a login until it is initialised with the app's settings
		SDKKitCore.getInstance().init(activity, new Bundle(), new ISDKKitCallBack() {
			@Override
			public void onResponse(SDKKitResponse response, int requestCode) {
			}

			@Override
			public void onError(SDKKitResponse response, int requestCode) {
			}
		});
		KFSDKHelper.login();
		assertEquals(List.of("luaFunctionId=11 value=0"), lua());
		assertEquals("", KFSDKHelper.getAccessToken());
	}

	@Test
	public void logoutGivesLuaOneAndClearsTheUser() {
		KFSDKHelper.login();
		lua();
		ShadowLog.clear();
		KFSDKHelper.logout();
		assertEquals(List.of("luaFunctionId=12 value=1"), lua());
		assertEquals("", KFSDKHelper.getLoginUserId());
		assertEquals("", KFSDKHelper.getLoginUserName());
		assertEquals("", KFSDKHelper.getAccessToken());
		assertEquals("", KFSDKHelper.getLoginOpenId());
	}

	@Test
	public void logoutWithoutALuaHandlerStillClearsTheUser() {
		KFSDKHelper.login();
		lua();
		ShadowLog.clear();
		// Using -1 as the logout id leaves logout with no Lua handler, yet the user must still be
		// cleared.
		KFSDKHelper.registerHandler(LOGIN, -1, PAY);
		KFSDKHelper.logout();
		assertEquals(List.of(), lua());
		assertEquals("", KFSDKHelper.getAccessToken());
		assertEquals("", KFSDKHelper.getLoginUserId());
	}

	@Test
	public void paidPurchaseGivesLuaOneAndReportsThePay() {
		// 0 makes GPApi's buy answer paid and tell the statistics SDK that the order is paid, so a
		// pay report follows.
		GPApi.setBuyErrCode(0);
		pay(6);
		assertEquals(List.of("luaFunctionId=13 value=1"), lua());
		List<String> reports = reports();
		assertEquals(1, reports.size());
		// pay(6) is reported as type 4 with amount=12, the server id, the order id and the
		// logged-in user as usermark.
		assertTrue(reports.get(0), reports.get(0).startsWith("onDatas type=4 {amount=12, serverno=s1,"));
		assertTrue(reports.get(0), reports.get(0).contains("ordernumber=order-1, usermark=" + KFSDKHelper.getLoginUserId()));
	}

	@Test
	public void unpaidOrZeroPricePurchaseCallsNoLuaAndReportsNothing() {
		// GPApi's default purchase answer, 4, is a user cancel. The helper logs status 0 and calls
		// no Lua.
		pay(6);
		assertEquals(List.of(), lua());
		assertTrue(logged("retStatus=0    msg=用户取消"));

		// A zero price is refused with its own message, and no purchase report is made.
		pay(0);
		assertEquals(List.of(), lua());
		assertTrue(logged("retStatus=0    msg=支付金额不能为0"));
		assertEquals(List.of(), reports());
	}

	@Test
	public void cancelledExitKeepsTheGameRunning() {
		// Exit answer 0 is a cancel. The helper logs it, and the activity must not start
		// finishing.
		GPApi.setExitResultCode(0);
		KFSDKHelper.exit();
		lua();
		assertTrue(logged("retStatus=0  msg=取消退出游戏"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void userCenterReachesThePlugInQuietly() {
		KFSDKHelper.userCenter();
		assertEquals(List.of(), lua());
		assertTrue(logged("用户中心"));
	}

	@Test
	public void dataReportsCarryTheirTypeAndKeys() {
		KFSDKHelper.createPlayer("s1", "一服", "u1", "r1", "坦克手", 1, 0, "g1", "公会", "0", "军团");
		KFSDKHelper.upgrade("s1", "一服", "u1", "r1", "坦克手", 2, 0, "军团");
		KFSDKHelper.upLoadRoleInfo("s1", "一服", "u1", "r1", "坦克手", 3, 1, "军团");
		// Only the role-info report, type 3, carries level, party and VIP level. The create and
		// upgrade reports carry usermark, which is empty here because setUp logged out.
		assertEquals(List.of(
				"onDatas type=1 {serverno=s1, role_server_name=一服, role_id=r1, role_name=坦克手, usermark=}",
				"onDatas type=2 {serverno=s1, role_server_name=一服, role_id=r1, role_name=坦克手, grade=2, usermark=}",
				"onDatas type=3 {serverno=s1, role_server_name=一服, role_id=r1, role_name=坦克手, role_level=3, role_party_name=军团, role_vip_level=1}"),
				reports());
	}
}
