/*
 * Stand-in for the SDK framework's plug-in API (not served by any registry): how a channel
 * plug-in answers the framework. requestCode tells which call the answer is for.
 */
package com.velvevo.sdk.standard;

import com.velvevo.sdk.standard.beans.SDKKitResponse;

public interface ISDKKitCallBack {
	void onResponse(SDKKitResponse response, int requestCode);

	void onError(SDKKitResponse response, int requestCode);
}
