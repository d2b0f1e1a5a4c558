/*
 * Stand-in for the SDK framework's plug-in API (not served by any registry): the calls that the
 * framework makes on a channel plug-in.
 */
package com.velvevo.sdk.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ISDKKitCore {
	void setContext(Context context);

	void init(Activity activity, Bundle bundle, ISDKKitCallBack callBack);

	void login(Bundle bundle, ISDKKitCallBack callBack);

	void switchAccount(Bundle bundle, ISDKKitCallBack callBack);

	void pay(Bundle bundle, ISDKKitCallBack callBack);

	void userCenter(Bundle bundle, ISDKKitCallBack callBack);

	void exitGame(Activity activity, ISDKKitCallBack callBack);

	void logout(Bundle bundle, ISDKKitCallBack callBack);

	void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack);

	void onSaveInstanceState(Bundle bundle, ISDKKitCallBack callBack);

	void appAttachBaseContext(Context context, Bundle bundle);

	void appOnCreate(Context context, Bundle bundle);

	void appOnTerminate(Context context, Bundle bundle);

	void onPause();

	void onResume();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onConfigurationChanged(Configuration newConfig);
}
