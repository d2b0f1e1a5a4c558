/*
 * Stand-in for the SDK framework's report types (the framework is not served by any registry).
 */
package com.hjr.sdkkit.framework.mw.entity;

public class DataTypes {
	public static final int DATA_CREATE_ROLE = 1;
	public static final int DATA_ROLE_UPGRADE = 2;
	public static final int DATA_SERVER_ROLE_INFO = 3;
	public static final int DATA_PAY = 4;
}
