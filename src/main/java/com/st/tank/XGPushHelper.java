/*
 * Schedules delayed local notifications by setting an AlarmManager alarm that later broadcasts the
 * message to DelayNotificationReceiver, and clears notifications that have already been posted.
 * init must run first to set the context and both system services.
 */
package com.st.tank;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class XGPushHelper {

	private static NotificationManager nm;
	private static AlarmManager alarmManager;
	public static Context activity = null;

	public static void init(Context act) {
		activity = act;
		nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
	}

	public static void createLocalNotification(
			final String msg,
			final String appName,
			final String action,
			final String id,
			final String delay) {

		// id and delay must be decimal integer strings, or parseInt throws NumberFormatException
		// and nothing is scheduled.
		int mid = Integer.parseInt(id);
		Intent intnt = new Intent(activity, DelayNotificationReceiver.class);
		intnt.setAction("com.st.tank.notify");
		intnt.putExtra("msg", msg);
		intnt.putExtra("id", id);
		intnt.putExtra("app_name", appName);
		intnt.putExtra("package_name", activity.getPackageName());
		String iconName = "icon";
		
		// getIdentifier returns 0 when there is no drawable named icon, and that 0 is passed on as
		// the string "0".
		int logoId = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
		intnt.putExtra("icon", String.valueOf(logoId));
		// The parsed id is the request code, so reusing an id updates the extras of the existing
		// PendingIntent and the new alarm replaces the earlier one for that id.
		PendingIntent sender = PendingIntent.getBroadcast(activity, mid, intnt, PendingIntent.FLAG_UPDATE_CURRENT);

		// fire after the given number of seconds
		Calendar triggerT = Calendar.getInstance();
		triggerT.setTimeInMillis(System.currentTimeMillis());
		// Calendar is lenient, so an overflowing second rolls over into the minute: at second 50 a
		// delay of 30 gives second 20 of the next minute.
		triggerT.set(Calendar.SECOND, triggerT.get(Calendar.SECOND) + Integer.parseInt(delay));
		// A negative delay gives a past time and no alarm, and a delay of 0 is scheduled only if
		// this check runs in the same millisecond.
		if (System.currentTimeMillis() <= triggerT.getTimeInMillis()) {
			alarmManager.set(AlarmManager.RTC, triggerT.getTimeInMillis(), sender);
		}
	}

	public static void removeAllLocalNotification() {
		// Clears only notifications this app has already posted; alarms set by
		// createLocalNotification stay pending.
		nm.cancelAll();
	}
}
