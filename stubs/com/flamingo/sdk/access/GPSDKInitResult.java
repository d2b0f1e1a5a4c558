/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): the answer to initSdk: 0 done, 1 network, 2 settings, 3 version too old.
 */
package com.flamingo.sdk.access;

public class GPSDKInitResult {
	public int mInitErrCode;
}
