/*
 * Stand-in for the framework's statistics SDK (its server is not part of this project): the
 * answer to init.
 */
package com.sdkkit.gameplatform.statistic.util;

public interface InitListener {
	void onSuccess();

	void onFailed();
}
