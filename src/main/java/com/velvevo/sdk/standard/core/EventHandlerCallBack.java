/*
 * Moves each statistics result onto the given Handler's thread as one Message, so the handling
 * code runs in that Looper's loop and not on the thread that delivered the result.
 */
package com.velvevo.sdk.standard.core;

import android.os.Handler;

import com.sdkkit.gameplatform.statistic.util.ResultCallBack;

/**
 * Posts each answer of the statistics SDK to SDKKitCore's handler as a Message: what is the
 * request (1 order made, 2 order status, 3 OAuth token, 4 user verified), arg1 is 0 on success,
 * obj is the answer's JSON. The handler gets it later, never inside the request.
 */
public class EventHandlerCallBack implements ResultCallBack {
	private Handler mHandler;

	public EventHandlerCallBack(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onResult(int event, int errCode, String json) {
		mHandler.sendMessage(mHandler.obtainMessage(event, errCode, 0, json));
	}
}
