/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): it logs users in after a successful initSdk, and answers a purchase unpaid (cancelled)
 * and an exit confirmed unless a test's own call sets another answer.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;

import java.util.UUID;

public class GPApi implements IGPApi {
	private static int buyErrCode = 4;
	private static int exitResultCode = 1;
	private static int lastUin = 100000;

	private boolean initialised = false;
	private String loginUin = null;
	private String accountName = null;
	private String loginToken = null;

	/** For tests: the answer of the next purchases (0 paid, 4 cancelled). */
	public static void setBuyErrCode(int errCode) {
		buyErrCode = errCode;
	}

	/** For tests: the answer of the next exits (1 confirmed). */
	public static void setExitResultCode(int resultCode) {
		exitResultCode = resultCode;
	}

	@Override
	public void setLogOpen(boolean open) {
	}

	@Override
	public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
		GPSDKInitResult result = new GPSDKInitResult();
		result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
		initialised = result.mInitErrCode == 0;
		obsv.onInitFinish(result);
	}

	@Override
	public void login(Activity activity, IGPUserObsv obsv) {
		GPUserResult result = new GPUserResult();
		if (initialised) {
			loginUin = String.valueOf(++lastUin);
			accountName = "gp" + loginUin;
			loginToken = UUID.randomUUID().toString().replace("-", "");
			result.mErrCode = 0;
		} else {
			result.mErrCode = 1;
		}
		obsv.onFinish(result);
	}

	@Override
	public String getLoginToken() {
		return loginToken;
	}

	@Override
	public String getLoginUin() {
		return loginUin;
	}

	@Override
	public String getAccountName() {
		return accountName;
	}

	@Override
	public void logout() {
		loginUin = null;
		accountName = null;
		loginToken = null;
	}

	@Override
	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		GPPayResult result = new GPPayResult();
		result.mErrCode = buyErrCode;
		if (result.mErrCode == 0) {
			SDKKitStatisticSDK.getInstance().notifyPaid(payment.mSerialNumber);
		}
		obsv.onPayFinish(result);
	}

	@Override
	public void exit(IGPExitObsv obsv) {
		GPExitResult result = new GPExitResult();
		result.mResultCode = exitResultCode;
		obsv.onExitFinish(result);
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
