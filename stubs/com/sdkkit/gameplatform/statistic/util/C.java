/*
 * Stand-in for the framework's statistics SDK (its server is not part of this project): its
 * shared state.
 */
package com.sdkkit.gameplatform.statistic.util;

public class C {
	/** Whether the app is in the foreground since its front time was saved. */
	public static boolean isActive = false;
}
