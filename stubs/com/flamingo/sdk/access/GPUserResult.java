/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): the answer to login: 0 logged in, 1 failed.
 */
package com.flamingo.sdk.access;

public class GPUserResult {
	public int mErrCode;
}
