/*
 * Robolectric tests of the Home menu screen. Each button must start its expected activity or store
 * link. The preview button must write the IsPreview flag unless a lock-screen instance exists and
 * is active. The zipper icon must show on only when the saved switch is "1" and LockscreenService
 * is listed as running. setUp clears MainActivity's statics and a Config flag, because statics
 * outlive a single test.
 */
package com.cymelia.balloonzipperlockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import utils.LockscreenService;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Context ctx;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        MainActivity.main = null;
        MainActivity.Active = true;
        Config.SupersonicIsInit = false;
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences(Config.DataFileName, 0);
    }

    /**
     * Returns the intent the click started, or null if it started none; each call takes one intent
     * off the shadow's queue.
     */
    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        int[] ids = {R.id.nameBtn, R.id.dateTimeBtn, R.id.batteryBtn, R.id.vibrationBtn, R.id.zipperOnBtn,
                R.id.infoBtn, R.id.foregroundBtn, R.id.backgroundBtn, R.id.previewBtn};
        Class<?>[] screens = {Name.class, TimeDate.class, Battery.class, Vibration.class, ZipperOn.class,
                Info.class, SelectForeground.class, SelectBackground.class, MainActivity.class};
        // ids and screens are paired by index, so both arrays must keep the same order and length.
        for (int i = 0; i < ids.length; i++)
            assertEquals(screens[i].getName(), click(home, ids[i]).getComponent().getClassName());
    }

    @Test
    public void moreAppsAndRateOpenStoreLinks() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Intent more = click(home, R.id.moreAppsBtn), rate = click(home, R.id.rateBtn);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(home.getString(R.string.moreApps)), more.getData());
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(home.getString(R.string.rate)), rate.getData());
    }

    @Test
    public void previewSetsIsPreviewUnlessLockScreenIsLiveAndActive() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        click(home, R.id.previewBtn);
        assertTrue(prefs.getBoolean("IsPreview", false));

        // Cleared so the next check shows that the flag is not written at all, not merely left
        // false.
        prefs.edit().clear().commit();
        // A lock-screen instance with Active true makes preview open MainActivity without writing
        // the flag.
        MainActivity.main = Robolectric.buildActivity(MainActivity.class).get();
        assertEquals(MainActivity.class.getName(), click(home, R.id.previewBtn).getComponent().getClassName());
        assertFalse(prefs.contains("IsPreview"));

        // With Active false the existing instance no longer counts, so preview writes the flag
        // again.
        MainActivity.Active = false;
        click(home, R.id.previewBtn);
        assertTrue(prefs.getBoolean("IsPreview", false));
    }

    /**
     * Compares pixel content with the on image, since each decode gives a new bitmap object.
     */
    private boolean iconOn(ActivityController<Home> c) {
        ImageView icon = c.get().findViewById(R.id.zipperOnBtn);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(c.get().getResources(), R.drawable.zipper_button_on));
    }

    /**
     * Fakes the running-service list that decides whether LockscreenService counts as running.
     */
    private void running(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(ctx, LockscreenService.class);
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    /**
     * Saves the switch value and sets the service state before Home is built and set up.
     */
    private ActivityController<Home> home(String active, boolean running) {
        prefs.edit().putString("LSISactive", active).commit();
        running(running);
        return Robolectric.buildActivity(Home.class).setup();
    }

    @Test
    public void zipperIconOnOnlyWhileActiveAndServiceRuns() {
        assertTrue(iconOn(home("1", true)));
        assertFalse(iconOn(home("1", false)));
        ActivityController<Home> c = home("0", true);
        assertFalse(iconOn(c));
        // The icon follows the switch while Home is open, and the service again on resume.
        prefs.edit().putString("LSISactive", "1").commit();
        // The icon turns on after the preference changes, with no pause or resume of Home.
        assertTrue(iconOn(c));
        running(false);
        // After a pause and resume the icon turns off once the service is gone, even though the
        // switch is still "1".
        assertFalse(iconOn(c.pause().resume()));
    }

    @Test
    public void settingsBannerHiddenWithoutAd() {
        Battery b = Robolectric.buildActivity(Battery.class).setup().get();
        // A settings screen must keep its ad view collapsed in this test environment.
        assertEquals(View.GONE, b.findViewById(R.id.adView).getVisibility());
    }
}
