/*
 * Stand-in for the SDK framework (a sign-in and billing service, not served by any registry). It
 * does the framework's part only: it hands the game's calls to the channel plug-in SDKKitCore,
 * turns the plug-in's answers into the game's callbacks, and logs the data reports that the
 * framework would send to its data server.
 */
package com.hjr.sdkkit.framework.mw.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.ISDKKitCore;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.core.SDKKitCore;

public class HJRSDKKitPlateformCore {
	private static final String TAG = "HJRSDKKitPlateformCore";
	/** The app's settings, read from the manifest's meta-data. */
	private static final String[] SETTINGS = { "appId", "appKey", "gameType" };

	public final BusinessApi Business = new BusinessApi();
	public final CollectionsApi Collections = new CollectionsApi();
	public final LifeCycleApi LifeCycle = new LifeCycleApi();

	private final HJRSDKKitPlateformCallBack callBack;
	private final ISDKKitCore plugin = SDKKitCore.getInstance();

	/** Turns the plug-in's answers into the game's callbacks, by the request code of each. */
	private final ISDKKitCallBack answers = new ISDKKitCallBack() {
		@Override
		public void onResponse(SDKKitResponse response, int requestCode) {
			answer(response, requestCode, response.getHead().getStatus() == 1 ? 1 : 0);
		}

		@Override
		public void onError(SDKKitResponse response, int requestCode) {
			answer(response, requestCode, 0);
		}
	};

	private HJRSDKKitPlateformCore(HJRSDKKitPlateformCallBack callBack) {
		this.callBack = callBack;
	}

	public static HJRSDKKitPlateformCore initHJRPlateform(HJRSDKKitPlateformCallBack callBack) {
		return new HJRSDKKitPlateformCore(callBack);
	}

	private void answer(SDKKitResponse response, int requestCode, int retStatus) {
		String msg = response.getHead().getErrorMsg();
		ResponseBody body = response.getBody();
		switch (requestCode) {
		case 0:
			callBack.initCallBack(retStatus, msg);
			break;
		case 1:
			callBack.loginCallBack(body.getLoginUserId(), body.getLoginUserName(), body.getLoginAuthToken(), body.getOpenId(), retStatus, msg);
			break;
		case 3:
			callBack.logoutCallBack(retStatus, msg);
			break;
		case 6:
			callBack.payCallBack(body.getPayKitOrderId(), retStatus, msg);
			break;
		case 8:
			callBack.exitGameCallBack(retStatus, msg);
			break;
		}
	}

	public class BusinessApi {
		public void init(Activity activity) {
			Bundle settings = new Bundle();
			try {
				Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
				for (String key : SETTINGS) {
					// a numeric meta-data value is stored as an int
					Object value = metaData == null ? null : metaData.get(key);
					settings.putString(key, value == null ? null : String.valueOf(value));
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, "no settings", e);
			}
			plugin.init(activity, settings, answers);
		}

		public void login(Activity activity) {
			plugin.login(new Bundle(), answers);
		}

		public void logout() {
			plugin.logout(new Bundle(), answers);
		}

		public void userCenter() {
			plugin.userCenter(new Bundle(), answers);
		}

		public void exitGame(Activity activity) {
			plugin.exitGame(activity, answers);
		}

		public void pay(ParamsContainer params) {
			plugin.pay(params.toBundle(), answers);
		}
	}

	public class CollectionsApi {
		/** Stands for the report to the framework's data server. */
		public void onDatas(int type, ParamsContainer params) {
			Log.i(TAG, "onDatas type=" + type + " " + params);
		}
	}

	public class LifeCycleApi {
		public void onPause() {
			plugin.onPause();
		}

		public void onResume() {
			plugin.onResume();
		}

		public void onStop() {
			plugin.onStop();
		}

		public void onDestroy() {
			plugin.onDestroy();
		}

		public void onNewIntent(Intent intent) {
			plugin.onNewIntent(intent);
		}

		public void onSaveInstanceState(Bundle outState) {
			plugin.onSaveInstanceState(outState, answers);
		}
	}
}
