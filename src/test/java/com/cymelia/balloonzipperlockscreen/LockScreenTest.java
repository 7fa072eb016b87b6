/*
 * Robolectric tests that run the whole lock screen. They build MainActivity, advance the main
 * looper to drive its frames, and feed touches to the decor view to drag the zipper pull. They
 * check that saved settings reach the labels, images and strips, and that a release either springs
 * the zipper back or runs it off and finishes the activity. They also cover vibration, battery,
 * screen-event, call and key handling, and the 12-hour clock. reset clears MainActivity's statics,
 * and restoreZone puts back the default time zone that atHour changes.
 */
package com.cymelia.balloonzipperlockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;
import GameAdapters.Screen;
import Layers.BackgroundLayer;
import Layers.actionLayer;
import Layers.lockerLayer;
import Media.Media;
import Shapes.Urect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import utils.LockscreenService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {
    android.app.Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences(Config.DataFileName, 0);
    MainActivity lock;
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void reset() {
        MainActivity.main = null;
        MainActivity.Active = true;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Sets the activity up, then runs 50 ms of looper time so the first frames lay out the layers
     * before anything is checked.
     */
    MainActivity start() {
        lock = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames(50);
        return lock;
    }

    void frames(long ms) {
        // Runs queued and delayed main-thread work up to ms ahead; frames and animations advance
        // only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void touch(int action, double y) {
        long t = SystemClock.uptimeMillis();
        View v = lock.getWindow().getDecorView();
        // Every touch is at mid-width, and 20 ms of frames follow each one so the event is applied
        // before the next.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (float) (Screen.Width / 2), (float) y, 0));
        frames(20);
    }

    // Grabs the pull and drags its centre through the given heights (fractions of the screen).
    void drag(double... to) {
        // Starts on the pull's current centre so the down lands on the pull.
        touch(MotionEvent.ACTION_DOWN, lockerLayer.locker.getCenterY());
        for (double f : to)
            touch(MotionEvent.ACTION_MOVE, f * Screen.Height);
    }

    /**
     * Compares images by their centre pixel only, so a resized copy still matches its resource.
     */
    int centrePixel(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    int resPixel(int id) {
        return centrePixel(BitmapFactory.decodeResource(app.getResources(), id));
    }

    /**
     * True if drawing r alone on a blank screen-sized bitmap leaves any pixel of exactly color;
     * used to check the text colours.
     */
    boolean draws(Urect r, int color) {
        Bitmap b = Bitmap.createBitmap((int) Screen.Width, (int) Screen.Height, Bitmap.Config.ARGB_8888);
        r.Draw(new Canvas(b));
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == color)
                    return true;
        return false;
    }

    @Test
    public void showsTheSavedSettings() {
        // Fonts, zipper and chain are stored zero-based (1 gives font2, 3 gives zipper_4, 4 gives
        // chain_5_1), while Foreground and Background are one-based like SelectImage's values (5
        // gives bg_5).
        prefs.edit().putString("TitleTxt", "Hello").putInt("TitleFont", 1).putInt("TitleColor", Color.RED)
                .putBoolean("12hrs", false).putInt("TimeFont", 2).putInt("TimeColor", Color.GREEN)
                .putBoolean("ShowDate", false).putInt("BatteryColor", Color.BLUE).putInt("BatteryFont", 1)
                .putInt("zipper", 3).putInt("chain", 4).putInt("Foreground", 5).putInt("Background", 6).commit();
        start();
        assertEquals("Hello", actionLayer.TitleLabel.getText());
        assertSame(Media.font2, actionLayer.TitleLabel.getFont());
        assertTrue(draws(actionLayer.TitleLabel, Color.RED));
        assertSame(Media.font3, actionLayer.HoursMinutes.getFont());
        assertTrue(draws(actionLayer.HoursMinutes, Color.GREEN));
        assertTrue(actionLayer.HoursMinutes.getText().matches("\\d\\d:\\d\\d"));
        // ShowDate false hides the date by giving it alpha 0.
        assertEquals(0, actionLayer.Date.getAlpha(), 0);
        assertEquals(255, actionLayer.BateryLabel.getAlpha(), 0);
        assertSame(Media.font2, actionLayer.BateryLabel.getFont());
        assertTrue(draws(actionLayer.BateryLabel, Color.BLUE));
        // Thirty left strips and thirty-one right strips make up the zipper.
        assertEquals(30, actionLayer.left.size());
        assertEquals(31, actionLayer.right.size());
        assertTrue(lockerLayer.locker.getImage().sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.zipper_4)));
        assertEquals(resPixel(R.drawable.chain_5_1), centrePixel(Media.ChainLeft));
        // The foreground image is drawn on the strips, so the first left strip shows bg_5.
        assertEquals(resPixel(R.drawable.bg_5), centrePixel(actionLayer.left.get(0).getImage()));
        assertEquals(resPixel(R.drawable.bg_6), centrePixel(BackgroundLayer.bg.getImage()));
        assertEquals(Screen.Width / 90, actionLayer.space, 1e-9);
    }

    @Test
    public void dragUnzipsAndReleasePastAQuarterCloses() {
        // IsPreview is set so the test can see it cleared when the lock screen closes.
        prefs.edit().putBoolean("IsPreview", true).commit();
        start();
        double titleLeft = actionLayer.TitleLabel.getLeft();
        // Drags to 30 % and then 50 % of the height, moving down and past a quarter.
        drag(0.3, 0.5);
        assertTrue(actionLayer.left.get(0).Width() < Screen.Width / 2);
        assertTrue(actionLayer.right.get(1).getLeft() > Screen.Width / 2 + actionLayer.space2);
        double tilt = 0;
        // Each strip's first child carries a rotation; a nonzero sum shows that the strips tilt
        // while open.
        for (Shapes.UimagePart strip : actionLayer.left)
            tilt += Math.abs(strip.getChildrens().get(0).getRotate());
        assertTrue(tilt > 0);
        // Opening the zipper moves the title left and fades it, and the background alpha rises
        // above 150.
        assertTrue(actionLayer.TitleLabel.getLeft() < titleLeft);
        assertTrue(actionLayer.TitleLabel.getAlpha() < 255);
        assertTrue(BackgroundLayer.bg.getAlpha() > 150);
        // Released past a quarter while moving down, so the pull runs off the bottom and the
        // activity finishes.
        touch(MotionEvent.ACTION_UP, 0.5 * Screen.Height);
        frames(1000);
        assertTrue(lockerLayer.locker.getTop() >= Screen.Height);
        assertTrue(lock.isFinishing());
        assertFalse(MainActivity.Active);
        assertFalse(prefs.getBoolean("IsPreview", true));
    }

    @Test
    public void releaseRule() {
        start();
        // A release at 20 % is under a quarter and springs back: pull at the top, background alpha
        // 50, first strip at its full half width.
        drag(0.2);
        touch(MotionEvent.ACTION_UP, 0.2 * Screen.Height);
        frames(1000);
        assertEquals(0, lockerLayer.locker.getTop(), 0);
        assertEquals(50, BackgroundLayer.bg.getAlpha(), 1e-9);
        assertEquals(Screen.Width / 2, actionLayer.left.get(0).Width(), 0);
        // Past a quarter but moving up: springs back too.
        drag(0.6, 0.5);
        touch(MotionEvent.ACTION_UP, 0.5 * Screen.Height);
        frames(1000);
        assertEquals(0, lockerLayer.locker.getTop(), 0);
        assertFalse(lock.isFinishing());
        // Dragged past 80 %: runs off without a release.
        drag(0.5, 0.95, 0.96);
        frames(1000);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void vibratesOnGrabOnlyWhenSwitchedOn() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        prefs.edit().putBoolean("Vibration", false).commit();
        start();
        // With no heights, drag sends only the grab.
        drag();
        assertFalse(shadowOf(vibrator).isVibrating());
        prefs.edit().putBoolean("Vibration", true).commit();
        start();
        drag();
        // With the switch on, a grab vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void batteryBroadcastSetsBarAndLabel() {
        start();
        // Level 40 of scale 80 is 50 %. With full the bar width at 100 % (0.35 of the screen
        // width), 50 % gives full * (0.03 + 0.97 * 0.5) = 0.515 * full, so an empty battery still
        // shows 3 %.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 80));
        frames(20);
        assertEquals("50%", actionLayer.BateryLabel.getText());
        double full = Screen.Width * 0.35;
        assertEquals(full * 0.97 * 0.5 + full * 0.03, actionLayer.BateryLevel.Width(), 1e-9);
        assertEquals(actionLayer.BateryLevel.Width(), actionLayer.BateryLevelShadow.Width(), 0);
        // The source rectangle of the bar image shrinks by the same rule, so the image is cut
        // rather than squeezed, and the shadow bar keeps the same width.
        int image = actionLayer.BateryLevel.getImage().getWidth();
        assertEquals(image * 0.97 * 0.5 + image * 0.03, actionLayer.BateryLevel.ImageRect.Width(), 1e-9);
    }

    Intent nextStarted() {
        // Lets the receivers run before taking the next started activity; returns null if none was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenAndBootReceiversStartTheLockScreenWhileSwitchedOn() {
        // Creating the service registers the screen receiver for this test.
        Robolectric.buildService(LockscreenService.class).create();
        prefs.edit().putString("LSISactive", "1").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNotNull(nextStarted());
        // Boot with the switch at "1" starts two activities here; both are taken so the queue is
        // empty for the checks that follow.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(nextStarted());
        assertNotNull(nextStarted());
        // Switch values "0" and "2" both keep screen off from starting anything.
        for (String value : new String[] {"0", "2"}) {
            prefs.edit().putString("LSISactive", value).commit();
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            assertNull(nextStarted());
        }
        // Only the boot receiver takes any non-zero value.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With "2", boot starts one activity, not the two seen with "1".
        assertNull(nextStarted());
    }

    @Test
    public void stoppedServiceNoLongerListens() {
        prefs.edit().putString("LSISactive", "1").commit();
        // Destroying the service unregisters its receiver, so a later screen off starts nothing.
        Robolectric.buildService(LockscreenService.class).create().destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(nextStarted());
    }

    @Test
    public void ringingCallClosesTheLockScreen() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        lock = c.get();
        frames(50);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow telephony service reports a ringing call to registered listeners.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        frames(20);
        assertTrue(lock.isFinishing());
        // After a full teardown, no call-state listener may remain registered.
        c.pause().stop().destroy();
        Iterable<?> listening = ReflectionHelpers.callInstanceMethod(shadowOf(phone), "getListenersForFlags",
                ReflectionHelpers.ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
        assertFalse(listening.iterator().hasNext());
    }

    @Test
    public void keysDoNothing() {
        start();
        lock.onBackPressed();
        // Back and menu are reported as not handled, and the activity stays open.
        assertFalse(lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(lock.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(lock.isFinishing());
    }

    void atHour(int hour) {
        long now = System.currentTimeMillis();
        // Current UTC hour, taken from epoch milliseconds.
        int utc = (int) (now / 3600000 % 24);
        // Offset from UTC to the wanted hour, folded into -11..12: for hour 3 at UTC 20, ((3 - 20)
        // % 24 + 24) % 24 = 7.
        int offset = ((hour - utc) % 24 + 24) % 24;
        if (offset > 12)
            offset -= 24;
        // %+03d gives a signed two-digit hour, so offset 7 becomes GMT+07:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        frames(20);
    }

    @Test
    public void twelveHourDisplay() {
        prefs.edit().putBoolean("12hrs", true).commit();
        start();
        // Pairs of 24-hour input and expected 12-hour prefix: noon and midnight both show 12, and
        // hours below 10 get a leading zero.
        String[][] cases = {{"15", "03"}, {"23", "11"}, {"13", "01"}, {"12", "12"}, {"0", "12"}, {"9", "09"}};
        for (String[] c : cases) {
            atHour(Integer.parseInt(c[0]));
            assertTrue(c[0] + " -> " + actionLayer.HoursMinutes.getText(), actionLayer.HoursMinutes.getText().startsWith(c[1] + ":"));
        }
        // Changing the static directly switches the running display back to 24 hours on the next
        // frame.
        actionLayer.timeFormat12 = false;
        atHour(15);
        assertTrue(actionLayer.HoursMinutes.getText().startsWith("15:"));
        // Seconds is a separate label that shows two digits.
        assertTrue(actionLayer.Seconds.getText().matches("\\d\\d"));
    }
}
