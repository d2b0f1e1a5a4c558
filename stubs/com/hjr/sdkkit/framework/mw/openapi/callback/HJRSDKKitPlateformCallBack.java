/*
 * Stand-in for the SDK framework's callback (the framework is a sign-in and billing service, not
 * served by any registry): the answers that the game gets.
 */
package com.hjr.sdkkit.framework.mw.openapi.callback;

public interface HJRSDKKitPlateformCallBack {
	void initCallBack(int retStatus, String msg);

	void loginCallBack(String loginUserId, String loginUserName, String loginAuthToken, String loginOpenId, int retStatus, String msg);

	void exitGameCallBack(int retStatus, String msg);

	void logoutCallBack(int retStatus, String msg);

	void payCallBack(String payResult, int retStatus, String msg);

	void getOrderResultCallBack(String orderId, int retStatus, String msg);
}
