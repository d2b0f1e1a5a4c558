/*
 * Stand-in for the framework's statistics SDK (its server is not part of this project): the
 * answer to a request, errCode 0 on success, json the server's answer.
 */
package com.sdkkit.gameplatform.statistic.util;

public interface ResultCallBack {
	void onResult(int event, int errCode, String json);
}
