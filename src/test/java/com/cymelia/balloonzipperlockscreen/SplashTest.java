/*
 * Robolectric tests for SplashActivity's first-run reminder and its timed hand-off to Home. On a
 * first launch the splash sets a reminder alarm for 19:30 three days later, stores that time as
 * notification_time for AlarmReceiver, and after its delay opens Home and finishes. A back press
 * during the splash stops the hand-off, and once the notification key is true nothing is
 * scheduled.
 */
package com.cymelia.balloonzipperlockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;
import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    Context ctx;
    SharedPreferences prefs;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // The flag is static, so it is reset before each test and no test depends on what an
        // earlier one left behind.
        Config.SupersonicIsInit = false;
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void firstLaunchSchedulesReminderThenOpensHome() throws Exception {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm's trigger time must equal the saved notification_time, which the boot receiver
        // later reads to re-arm it.
        assertEquals(prefs.getLong("notification_time", -1), alarm.getTriggerAtMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance(), day = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Adding three days to today's date gives the expected day; year and day of year are both
        // compared so a date across a year end is still checked.
        day.add(Calendar.DAY_OF_YEAR, 3);
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(day.get(Calendar.YEAR), at.get(Calendar.YEAR));
        assertEquals(day.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));

        // The splash waits in real time, so the test sleeps 3.5 s and then runs what was posted;
        // it relies on that being longer than the splash wait.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Home.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backDuringSplashOpensNothing() throws Exception {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.get().onBackPressed();
        // The activity is torn down after the back press, so nothing left pending may start Home
        // later.
        c.pause().stop().destroy();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSchedulesNothing() {
        // A true notification key marks a later launch: no alarm is set and notification_time is
        // never written.
        prefs.edit().putBoolean("notification", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(alarms.peekNextScheduledAlarm());
        assertFalse(prefs.contains("notification_time"));
    }
}
