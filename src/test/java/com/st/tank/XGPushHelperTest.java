/*
 * Checks XGPushHelper's local notifications through Robolectric's alarm and notification shadows.
 * An alarm is set the given number of seconds ahead, firing it runs DelayNotificationReceiver, and
 * the notification is then read back by its id.
 */
package com.st.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class XGPushHelperTest {
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Fires the next alarm through its PendingIntent, as the system does. */
	private void fireAlarm() throws PendingIntent.CanceledException {
		// getNextScheduledAlarm also removes the alarm, so a later call fires the next one. idle
		// lets the queued broadcast reach the receiver.
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notificationShowsWhenTheAlarmFiresAndTheSameIdReplacesIt() throws Exception {
		long before = System.currentTimeMillis();
		// The arguments are text, title, an empty third argument, id 5 and a 90-second delay. So
		// the trigger must fall 90000 ms after some moment between before and now.
		XGPushHelper.createLocalNotification("油料已满", "Tank", "", "5", "90");
		long at = alarms.peekNextScheduledAlarm().triggerAtTime;
		assertTrue(at >= before + 90000 && at <= System.currentTimeMillis() + 90000);
		fireAlarm();
		Notification shown = notifications.getNotification(5);
		assertEquals("Tank", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("油料已满", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(com.st.tank.kuaifa.R.drawable.icon, shown.getSmallIcon().getResId());
		assertEquals(AppActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// The same id 5 with a 30-second delay replaces the shown notification instead of adding
		// another.
		XGPushHelper.createLocalNotification("出征", "Tank", "", "5", "30");
		fireAlarm();
		assertEquals(1, notifications.size());
		assertEquals("出征", notifications.getNotification(5).extras.getString(Notification.EXTRA_TEXT));

		// Removing all also clears the notifications already shown.
		XGPushHelper.removeAllLocalNotification();
		assertEquals(0, notifications.size());
	}

	@Test
	public void negativeDelaySetsNoAlarm() {
		// -30 seconds would lie in the past; no alarm is set, rather than one that fires at once.
		XGPushHelper.createLocalNotification("油料已满", "Tank", "", "6", "-30");
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
