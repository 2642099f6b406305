/*
 * Robolectric tests of the inactivity reminder. Remote flags are fed in through
 * LaunchTest.remoteValues, and the alarm that resuming MainActivity schedules is read from the
 * shadow AlarmManager. The reminder is fired by calling AlarmReceiver.onReceive by hand and
 * checked through the shadow NotificationManager. Each event the tests expect along the way,
 * scheduled, cancelled and opened, is searched for in the log.
 */
package com.lorvoro.mozhi101;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import configdata.RemoteConfigValues;
import remote.RemoteConfig;

import com.lorvoro.mozhi101.services.AlarmReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import static com.lorvoro.mozhi101.LaunchTest.log;
import static com.lorvoro.mozhi101.LaunchTest.remoteValues;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * JUnit creates a new instance for each test, so these handles are looked up again for every
     * test.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void noSource() {
        System.clearProperty("remoteconfig.source");
    }

    // The launch activates the fetched values; the resume after it reads them.
    ShadowAlarmManager.ScheduledAlarm resumeAfterLaunch(ActivityController<MainActivity> controller) {
        // This launch uses a separate activity from the controller's; it only has to fetch and
        // activate the values.
        LaunchTest.launch();
        // setup() runs create, start and resume on the caller's controller; that resume is what
        // schedules the alarm read on the next line.
        controller.setup();
        return shadowOf(alarms).getNextScheduledAlarm();
    }

    @Test
    public void inactivityReminderIsScheduledPostedAndCancelled() throws Exception {
        remoteValues("{\"l_notif\": true, \"l_notif_inac_days\": 3, \"l_notif_cos\": true}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ShadowAlarmManager.ScheduledAlarm alarm = resumeAfterLaunch(controller);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Three days is 259,200,000 ms after the current elapsed time, and the last argument
        // allows 1000 ms of drift.
        assertEquals(3.0 * DAY, alarm.getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000);
        assertTrue(log().contains("FA: event l_notif_s"));

        // The alarm's PendingIntent keeps the intent it wraps; the receiver is invoked with that
        // intent directly rather than by letting the alarm fire.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        new AlarmReceiver().onReceive(app, fired);
        Notification reminder = shadowOf(notifications).getNotification(1989);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        // A default day count does not shadow the fetched one.
        RemoteConfig.getInstance().client.put(new RemoteConfigValues(new JSONObject("{\"l_notif_inac_days\": 5}"), RemoteConfigValues.FETCH_TIME, null, null));
        // Pausing and resuming reschedules the alarm; the test expects 3 days again, the reminder
        // under id 1989 to be gone, and an l_notif_c event.
        controller.pause().resume();
        assertEquals(3.0 * DAY, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000);
        assertNull(shadowOf(notifications).getNotification(1989));
        assertTrue(log().contains("FA: event l_notif_c"));

        // Starting MainActivity with the notification's intent is what logs m_notif_l, which a
        // normal launch never logs.
        Robolectric.buildActivity(MainActivity.class, open).setup();
        assertTrue(log().contains("FA: event m_notif_l"));
    }

    @Test
    public void reminderWithoutDayCountWaitsSevenDays() throws Exception {
        // Only the flag is set, with no l_notif_inac_days, so the alarm falls back to 7 days:
        // 604,800,000 ms after now.
        remoteValues("{\"l_notif\": true}");
        ShadowAlarmManager.ScheduledAlarm alarm = resumeAfterLaunch(Robolectric.buildActivity(MainActivity.class));
        assertEquals(7.0 * DAY, alarm.getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000);
    }
}
