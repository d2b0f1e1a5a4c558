/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): hands over the SDK where targetSdkVersion is 23 or more.
 */
package com.flamingo.sdk.access;

public interface Callback {
	void onCallBack(IGPApi api);
}
