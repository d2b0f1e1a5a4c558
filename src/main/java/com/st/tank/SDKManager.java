/*
 * Holds the single KFSDKHelper behind SDKHelperInterface and forwards the activity's lifecycle
 * events to it. init binds and initialises the helper, and until then every forwarding method does
 * nothing because the helper reference is still null.
 */
package com.st.tank;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SDKManager {
	private static SDKManager sSDKManager = null;
	private Cocos2dxActivity mActivity = null;
	private SDKHelperInterface mSDKHelper = null;
	
	public static SDKManager getInstance() {
		if (null == sSDKManager) {
			sSDKManager = new SDKManager();
		}
		return sSDKManager;
	}
	
	public void init(Cocos2dxActivity activity) {
		mActivity = activity;
		
		// KFSDKHelper.getInstance never returns null, so the null checks in this class only matter
		// for calls made before init.
		mSDKHelper = KFSDKHelper.getInstance();
		
		if (null != mSDKHelper) {
			mSDKHelper.init(mActivity);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != mSDKHelper) {
			mSDKHelper.onActivityResult(requestCode,resultCode,data);
		}
	}
	
	public void onDestroy() {
		if (null != mSDKHelper) {
			mSDKHelper.onDestroy();
		}
	}
	
	public void onNewIntent(Intent intent) {
		if (null != mSDKHelper) {
			mSDKHelper.onNewIntent(intent);
		}
	}
	
	public void onPause() {
		if (null != mSDKHelper) {
			mSDKHelper.onPause();
		}
	}
	
	public void onRestart() {
		if (null != mSDKHelper) {
			mSDKHelper.onRestart();
		}
	}
	
	public void onResume() {
		if (null != mSDKHelper) {
			mSDKHelper.onResume();
		}
	}
	
	
	public void onSaveInstanceState(Bundle outState) {
		if (null != mSDKHelper) {
			mSDKHelper.onSaveInstanceState(outState);
		}
	}
	
	public void onStart() {
		if (null != mSDKHelper) {
			mSDKHelper.onStart();
		}
	}
	
	public void onStop() {
		if (null != mSDKHelper) {
			mSDKHelper.onStop();
		}
	}
}
