/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): its calls.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Intent;

public interface IGPApi {
	void setLogOpen(boolean open);

	void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv);

	void login(Activity activity, IGPUserObsv obsv);

	String getLoginToken();

	String getLoginUin();

	String getAccountName();

	void logout();

	void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

	void exit(IGPExitObsv obsv);

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onRestart(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
