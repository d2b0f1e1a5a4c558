/*
 * Stand-in for the framework's statistics SDK and its server (a sign-in and billing service, not
 * part of this project): it verifies users, gives OAuth tokens and keeps orders in memory.
 */
package com.sdkkit.gameplatform.statistic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.sdkkit.gameplatform.statistic.util.InitListener;
import com.sdkkit.gameplatform.statistic.util.ResultCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKKitStatisticSDK {
	private static final String TAG = "SDKKitStatisticSDK";
	private static final int EVENT_ORDER = 1;
	private static final int EVENT_ORDER_STATUS = 2;
	private static final int EVENT_OAUTH = 3;
	private static final int EVENT_VERIFY = 4;
	private static SDKKitStatisticSDK instance = null;

	private Context context;
	/** Orders by the app's order id. */
	private final Map<String, Order> orders = new HashMap<>();
	private long frontTime;
	private long backTime;

	public static synchronized SDKKitStatisticSDK getInstance() {
		if (instance == null) {
			instance = new SDKKitStatisticSDK();
		}
		return instance;
	}

	public void init(Activity activity, Map<String, Object> params, InitListener listener) {
		context = activity.getApplicationContext();
		Log.i(TAG, "init " + params);
		listener.onSuccess();
	}

	public void doTmpUserSession() {
		Log.i(TAG, "doTmpUserSession");
	}

	public void doVerifyUserInfo(String userInfo, ResultCallBack callBack) {
		try {
			JSONObject user = new JSONObject(userInfo);
			if (!user.optString("token").isEmpty() && !user.optString("game_uin").isEmpty()) {
				callBack.onResult(EVENT_VERIFY, 0, new JSONObject().put("data", user).toString());
				return;
			}
		} catch (JSONException e) {
			Log.e(TAG, "doVerifyUserInfo", e);
		}
		callBack.onResult(EVENT_VERIFY, 1, error("用户信息不完整"));
	}

	public void doOAuthToken(String userId, String extInfo, ResultCallBack callBack) {
		try {
			JSONObject data = new JSONObject();
			data.put("openid", UUID.nameUUIDFromBytes(String.valueOf(userId).getBytes()).toString().replace("-", ""));
			data.put("token", UUID.randomUUID().toString().replace("-", ""));
			callBack.onResult(EVENT_OAUTH, 0, new JSONObject().put("data", data).toString());
		} catch (JSONException e) {
			callBack.onResult(EVENT_OAUTH, 1, error(e.getMessage()));
		}
	}

	public void doPostRechargeOrder(String orderId, int amount, String serverId, String productId, String productNum,
			String extInfo, String notifyUrl, ResultCallBack callBack) {
		Order order = new Order(UUID.randomUUID().toString().replace("-", ""), amount);
		orders.put(orderId, order);
		try {
			JSONObject data = new JSONObject().put("order_number", order.number);
			callBack.onResult(EVENT_ORDER, 0, new JSONObject().put("data", data).toString());
		} catch (JSONException e) {
			callBack.onResult(EVENT_ORDER, 1, error(e.getMessage()));
		}
	}

	public void doRechargeOrderStatus(String orderId, ResultCallBack callBack) {
		Order order = orders.get(orderId);
		if (order == null) {
			callBack.onResult(EVENT_ORDER_STATUS, 1, error("订单不存在"));
			return;
		}
		try {
			JSONObject data = new JSONObject();
			data.put("order_number", order.number);
			data.put("amount", order.amount);
			data.put("status", order.paid ? "0" : "1");
			data.put("desc", order.paid ? "已支付" : "未支付");
			callBack.onResult(EVENT_ORDER_STATUS, 0, new JSONObject().put("data", data).toString());
		} catch (JSONException e) {
			callBack.onResult(EVENT_ORDER_STATUS, 1, error(e.getMessage()));
		}
	}

	/**
	 * Stands for the billing server's notice that the order with this order_number is paid.
	 */
	public void notifyPaid(String orderNumber) {
		for (Order order : orders.values()) {
			if (order.number.equals(orderNumber)) {
				order.paid = true;
			}
		}
	}

	public void saveFrontTime() {
		frontTime = System.currentTimeMillis();
		Log.i(TAG, "saveFrontTime " + frontTime);
	}

	public void saveBackTime() {
		backTime = System.currentTimeMillis();
		Log.i(TAG, "saveBackTime " + backTime);
	}

	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	private static String error(String info) {
		try {
			return new JSONObject().put("info", new JSONObject().put("errorinfo", info)).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}

	private static class Order {
		final String number;
		final int amount;
		boolean paid;

		Order(String number, int amount) {
			this.number = number;
			this.amount = amount;
		}
	}
}
