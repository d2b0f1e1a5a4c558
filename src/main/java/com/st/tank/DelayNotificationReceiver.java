/*
 * Turns a fired alarm's extras into a notification. The id and icon arrive as decimal strings and
 * are parsed, so a missing or non-numeric one makes parseInt throw. app_name and msg become the
 * title and the text.
 */
package com.st.tank;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the local notification that XGPushHelper's alarm carries; a tap opens the game.
 */
public class DelayNotificationReceiver extends BroadcastReceiver {

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		// the same id replaces the notification shown before
		int id = Integer.parseInt(intent.getStringExtra("id"));
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(intent.getStringExtra("package_name"));
		// The id is also the PendingIntent request code, and FLAG_UPDATE_CURRENT puts this launch
		// intent into any existing one with that code.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(Integer.parseInt(intent.getStringExtra("icon")))
				.setContentTitle(intent.getStringExtra("app_name"))
				.setContentText(intent.getStringExtra("msg"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
}
