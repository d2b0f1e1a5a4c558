/*
 * Stand-in for the Guopan sign-in and billing SDK (not part of this project, not served by any
 * registry): a purchase.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
	public String mItemName;
	public String mPaymentDes;
	public float mItemPrice;
	public int mItemCount;
	public Activity mCurrentActivity;
	/** The order_number of the framework server's order. */
	public String mSerialNumber;
	public String mItemId;
	public String mReserved;
}
