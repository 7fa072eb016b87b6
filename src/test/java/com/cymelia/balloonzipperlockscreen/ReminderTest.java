/*
 * Robolectric tests for the reminder receivers: AlarmReceiver posts the reminder notification and
 * records that it was shown, and AlarmBootReceiver re-arms the reminder alarm from the stored
 * time. Each test fires a receiver with an explicit broadcast through send, then reads the
 * notification, the scheduled alarm or the shared preferences file named by Config.DataFileName.
 * The keys notification_time and notification_shown tie the two receivers together: a shown
 * reminder stops any re-arming, and a passed time is pushed fifteen minutes on.
 */
package com.cymelia.balloonzipperlockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    Context ctx;
    SharedPreferences prefs;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences(Config.DataFileName, 0);
        // The shadow records each alarm that is set, so the tests can read trigger times and
        // pending intents without waiting for the alarms to fire.
        alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    private void send(Class<?> receiver) {
        ctx.sendBroadcast(new Intent(ctx, receiver));
        // The broadcast reaches the receiver through the main looper, so idling it makes the
        // receiver run before the caller's assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alarmPostsNotificationOpeningSplash() {
        send(AlarmReceiver.class);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(ctx.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Constants.NOTIFICATION_CONTENT, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent must open an activity, and its saved intent must name SplashActivity,
        // so tapping the notification goes back through the splash.
        assertTrue(shadowOf(n.contentIntent).isActivity());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(prefs.getBoolean("notification_shown", false));
    }

    @Test
    public void oldApiNotificationSoundsAndVibratesByDefault() {
        // Forcing SDK_INT to 9 takes the old-API path; both defaults and flags are compared
        // exactly, so any extra bit set there fails the test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 9);
        send(AlarmReceiver.class);
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS, n.flags);
    }

    @Test
    public void bootRearmsAtSavedTimeOrFifteenMinutesOn() {
        // 86_400_000 ms is one day, so the saved time is still in the future and is used as it
        // stands.
        long future = System.currentTimeMillis() + 86_400_000L;
        prefs.edit().putLong("notification_time", future).commit();
        send(AlarmBootReceiver.class);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(future, alarm.getTriggerAtMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // A time one minute in the past cannot be used, so the receiver is expected to aim fifteen
        // minutes from now; before and after bracket that value because the clock moves while the
        // broadcast runs.
        prefs.edit().putLong("notification_time", System.currentTimeMillis() - 60_000L).commit();
        long before = System.currentTimeMillis() + 15 * 60_000L;
        send(AlarmBootReceiver.class);
        long after = System.currentTimeMillis() + 15 * 60_000L;
        long t = alarms.getNextScheduledAlarm().getTriggerAtMs();
        assertTrue(t >= before && t <= after);
    }

    @Test
    public void bootSchedulesNothingOnceShown() {
        prefs.edit().putLong("notification_time", System.currentTimeMillis() + 86_400_000L)
                .putBoolean("notification_shown", true).commit();
        send(AlarmBootReceiver.class);
        // The peek only reads the queue; null means the boot receiver set no alarm at all, even
        // though the saved time lies a day ahead.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
