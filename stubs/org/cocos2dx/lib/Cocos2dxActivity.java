/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this project): a plain
 * Activity whose GL thread is played by the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	/**
	 * Queues the runnable on the main looper, standing in for the engine's GL thread: it runs
	 * later, never inside this call.
	 */
	public void runOnGLThread(Runnable runnable) {
		mGLHandler.post(runnable);
	}
}
