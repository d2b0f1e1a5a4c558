/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): the answer to exit: 1 confirmed.
 */
package com.flamingo.sdk.access;

public class GPExitResult {
	public int mResultCode;
}
