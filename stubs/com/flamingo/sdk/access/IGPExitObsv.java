/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): the observer of exit.
 */
package com.flamingo.sdk.access;

public interface IGPExitObsv {
	void onExitFinish(GPExitResult result);
}
