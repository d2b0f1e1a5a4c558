/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): gives the one IGPApi.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPApiFactory {
	private static final IGPApi api = new GPApi();

	public static IGPApi getGPApi() {
		return api;
	}

	public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
		callback.onCallBack(api);
	}
}
