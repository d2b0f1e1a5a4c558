/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): the answer to buy: 0 paid, 4 cancelled by the user, others as SDKKitCore reads them.
 */
package com.flamingo.sdk.access;

public class GPPayResult {
	public int mErrCode;
}
