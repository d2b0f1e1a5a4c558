/*
 * The calls an SDK helper takes: init once with the game's Cocos2d-x activity, then each activity
 * lifecycle event with the arguments the activity received.
 */
package com.st.tank;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The SDK helper that SDKManager sets up and forwards the activity's lifecycle to.
 */
public interface SDKHelperInterface {
	void init(Cocos2dxActivity activity);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onDestroy();

	void onNewIntent(Intent intent);

	void onPause();

	void onRestart();

	void onResume();

	void onSaveInstanceState(Bundle outState);

	void onStart();

	void onStop();
}
