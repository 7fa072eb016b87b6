/*
 * Robolectric tests that drive each settings screen (Name, TimeDate, Battery, Vibration, ZipperOn,
 * SelectForeground, SelectBackground) by clicking views, dialogs and list items, and then check
 * the keys written to the shared preferences file. The helpers work as a chain: click idles the
 * main looper after the tap, font and color open a dialog and take the latest one shown, and press
 * and button tap inside it. The image tests then start MainActivity and compare the bitmaps it
 * leaves in Media with the chosen picture. Native graphics mode makes bitmaps decode, compress and
 * draw real pixels, which those pixel comparisons need.
 */
package com.cymelia.balloonzipperlockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;
import Media.Media;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import utils.LockscreenService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * The colour an untouched picker saves when no LastColor is stored; the tests compare against
     * it as a fixed value.
     */
    static final int INITIAL = -13023886;
    /**
     * Holds the gallery photo written in the background test, so the file lives only for that
     * test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void reset() {
        // MainActivity.main and Active are static and one test sets both, so each test starts
        // again from no lock-screen instance and Active true.
        MainActivity.main = null;
        MainActivity.Active = true;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.DataFileName, 0);
    }

    private static <T extends Activity> T start(Class<T> c) {
        // setup runs the activity through create, start, resume and visible, so its views exist
        // and listeners are bound before any click.
        return Robolectric.buildActivity(c).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Work the click posts to the main looper runs here, so the assertions see its effect.
        ShadowLooper.idleMainLooper();
    }

    /** Initial face from the default true, then each click flips the stored value and the text. */
    private static void toggle(Activity a, int id, String key, String on, String off) {
        Button b = a.findViewById(id);
        assertEquals(on, b.getText().toString());
        click(a, id);
        // Each read uses the opposite default, so the assertion passes only if the key was written
        // with that value, not merely left absent.
        assertFalse(prefs().getBoolean(key, true));
        assertEquals(off, b.getText().toString());
        click(a, id);
        assertTrue(prefs().getBoolean(key, false));
        assertEquals(on, b.getText().toString());
    }

    /** Opens the FontDialog from button btn and taps the font view fontId. */
    private static void font(Activity a, int btn, int fontId) {
        click(a, btn);
        // The latest dialog is the one the click just showed, so the font view is looked up inside
        // that dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(fontId).performClick();
        // Picking a font must also close the dialog.
        assertFalse(d.isShowing());
    }

    /** Opens the ColorPickerDialog from button btn. */
    private static Dialog color(Activity a, int btn) {
        click(a, btn);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ColorPickerDialog);
        return d;
    }

    private static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Both OK and Cancel are expected to dismiss the dialog.
        assertFalse(d.isShowing());
    }

    private static void button(AlertDialog d, int which) {
        d.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Robolectric's buildService(..).create() is not listed by getRunningServices: list it. */
    private static void serviceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(RuntimeEnvironment.getApplication(), LockscreenService.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    private static AlertDialog nameDialog(Name a, String prefilled) {
        click(a, R.id.nameEnterBtn);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the EditText itself, so it can be read for the prefilled
        // text and typed into.
        EditText input = (EditText) shadowOf(d).getView();
        assertEquals(prefilled, input.getText().toString());
        input.setText("My Title");
        return d;
    }

    @Test
    public void name_titleDialogSavesOnOkOnly_fontAndColourKeys() {
        Name a = start(Name.class);
        // Cancel comes first and must leave TitleTxt unset; only the later OK saves it, and
        // reopening the dialog then shows the saved title instead of the default.
        button(nameDialog(a, Constants.TITLE_TEXT_DEFVAL), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs().contains("TitleTxt"));
        button(nameDialog(a, Constants.TITLE_TEXT_DEFVAL), AlertDialog.BUTTON_POSITIVE);
        assertEquals("My Title", prefs().getString("TitleTxt", null));
        nameDialog(a, "My Title");

        // Font views map to zero-based indexes: textFont1 to 0, textFont2 to 1, textFont3 to 2, as
        // the assertions here and in the TimeDate test show.
        font(a, R.id.fontBtn, R.id.textFont2);
        assertEquals(1, prefs().getInt("TitleFont", -1));
        // OK on a picker the user has not touched saves INITIAL, because no LastColor exists yet.
        press(color(a, R.id.colorBtn), R.id.Ok);
        assertEquals(INITIAL, prefs().getInt("TitleColor", 0));
    }

    @Test
    public void timeDate_togglesFlipKeys_fontAndColourKeys() {
        TimeDate a = start(TimeDate.class);
        // Each toggle starts from the ON face, since the stored keys are absent and default to
        // true.
        toggle(a, R.id.timeON, "ShowTime", "Time ON", "Time OFF");
        toggle(a, R.id.format, "12hrs", "12Hrs Format", "24Hrs Format");
        toggle(a, R.id.dateOn, "ShowDate", "Date ON", "Date OFF");

        font(a, R.id.fontTime, R.id.textFont1);
        assertEquals(0, prefs().getInt("TimeFont", -1));
        font(a, R.id.fontDate, R.id.textFont3);
        assertEquals(2, prefs().getInt("DateFont", -1));
        // Untouched picker: OK saves the initial colour (LastColor default) under key and LastColor.
        press(color(a, R.id.colorTime), R.id.Ok);
        assertEquals(INITIAL, prefs().getInt("TimeColor", 0));
        assertEquals(INITIAL, prefs().getInt("LastColor", 0));
        press(color(a, R.id.colorDate), R.id.Ok);
        assertEquals(INITIAL, prefs().getInt("DateColor", 0));
    }

    @Test
    public void battery_toggleFontAndColourStartingFromLastColor() {
        // A stored LastColor makes the picker open on red, so OK without touching it saves red as
        // BatteryColor.
        prefs().edit().putInt("LastColor", Color.RED).commit();
        Battery a = start(Battery.class);
        toggle(a, R.id.batteryOn, "ShowBattery", "Battery ON", "Battery OFF");
        font(a, R.id.fontBtn, R.id.textFont2);
        assertEquals(1, prefs().getInt("BatteryFont", -1));
        press(color(a, R.id.colorBtn), R.id.Ok);
        assertEquals(Color.RED, prefs().getInt("BatteryColor", 0));
    }

    @Test
    public void vibration_toggle() {
        toggle(start(Vibration.class), R.id.vibrationBtn, "Vibration", "Vibration ON", "Vibration OFF");
    }

    @Test
    public void colourPicker_touchSavesPickedColour_cancelsSaveNothing() {
        Name a = start(Name.class);
        // Cancel on the colour picker (Cancel) and on the font dialog (cancel, lower case) must
        // write none of the three keys, which the next check proves.
        press(color(a, R.id.colorBtn), R.id.Cancel);
        font(a, R.id.fontBtn, R.id.cancel);
        assertFalse(prefs().contains("TitleColor") || prefs().contains("LastColor")
                || prefs().contains("TitleFont"));

        Dialog d = color(a, R.id.colorBtn);
        View top = d.findViewById(R.id.top);
        // The view has no size until it is laid out; at 400 by 200 the touch at (100, 100) falls a
        // quarter of the way across and halfway down.
        top.layout(0, 0, 400, 200);
        // Both down and up are dispatched so the touch ends as a full pick, not just a press.
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        int picked = Color.HSVToColor(new float[] {90f, 0.5f, 1f}); // x 1/4 -> hue 90, y 1/2 -> sat .5
        // Guards against the picked colour matching the starting one, which would let the later
        // checks pass with no pick at all.
        assertNotEquals(INITIAL, picked);
        // The preview view shows the picked colour before OK is pressed.
        assertEquals(picked, ((ColorDrawable) d.findViewById(R.id.color).getBackground()).getColor());
        press(d, R.id.Ok);
        // OK stores the pick under both the screen's own key and LastColor, so the next picker
        // starts from it.
        assertEquals(picked, prefs().getInt("TitleColor", 0));
        assertEquals(picked, prefs().getInt("LastColor", 0));
    }

    @Test
    public void zipperOn_offWithoutLockScreen_startsItAndSavesOne() {
        ZipperOn a = start(ZipperOn.class);
        Button b = a.findViewById(R.id.zipperOnBtn);
        // The text changes case between states: "Zipper OFF" and "Zipper ON" before a click,
        // "zipper ON" and "zipper OFF" after one, and these tests expect those exact strings.
        assertEquals("Zipper OFF", b.getText().toString());
        click(a, R.id.zipperOnBtn);
        // With no lock-screen instance the click has to start MainActivity to switch the zipper
        // on.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // LSISactive is stored as the string "1" or "0", not as a boolean.
        assertEquals("1", prefs().getString("LSISactive", null));
        assertEquals("zipper ON", b.getText().toString());
    }

    @Test
    public void zipperOn_onWithServiceRunning_turnsOffAndSavesZero() {
        prefs().edit().putString("LSISactive", "1").commit();
        // This test sets the saved "1" and the running service together; with both the button
        // starts ON, and the click turns it off without starting any activity.
        serviceRunning();
        ZipperOn a = start(ZipperOn.class);
        Button b = a.findViewById(R.id.zipperOnBtn);
        assertEquals("Zipper ON", b.getText().toString());
        click(a, R.id.zipperOnBtn);
        assertEquals("0", prefs().getString("LSISactive", null));
        assertEquals("zipper OFF", b.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void zipperOn_existingLockScreen_flipsActiveWithoutStartingAnother() {
        // The activity is only built, not set up: a static instance exists, and the test checks
        // that ZipperOn reuses it.
        MainActivity.main = Robolectric.buildActivity(MainActivity.class).get();
        MainActivity.Active = false;
        ZipperOn a = start(ZipperOn.class);
        click(a, R.id.zipperOnBtn);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Turning on flips Active on the existing instance instead of opening a second lock
        // screen.
        assertTrue(MainActivity.Active);
        assertEquals("1", prefs().getString("LSISactive", null));

        // With the service listed, the second click counts as on and turns the existing instance
        // off.
        serviceRunning();
        click(a, R.id.zipperOnBtn);
        assertFalse(MainActivity.Active);
        assertEquals("0", prefs().getString("LSISactive", null));
    }

    @Test
    public void zipperOn_listDialogsSaveZipperAndChain() {
        ZipperOn a = start(ZipperOn.class);
        click(a, R.id.chooseZipper);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Fifteen zipper entries; the clicked index is saved as is and the dialog closes.
        assertEquals(15, d.getListView().getAdapter().getCount());
        shadowOf(d).clickOnItem(3);
        assertEquals(3, prefs().getInt("zipper", -1));
        assertFalse(d.isShowing());

        click(a, R.id.chooseChain);
        d = ShadowAlertDialog.getLatestAlertDialog();
        // Seventeen chain entries, so 16 is the last valid index.
        assertEquals(17, d.getListView().getAdapter().getCount());
        shadowOf(d).clickOnItem(16);
        assertEquals(16, prefs().getInt("chain", -1));
    }

    @Test
    public void selectForeground_fifthPhotoIsSavedAndShownOnLockScreen() {
        SelectForeground a = start(SelectForeground.class);
        GridView grid = a.findViewById(R.id.grid);
        assertEquals(15, grid.getAdapter().getCount());
        // Position 4 is stored as 5: the Foreground value is one above the grid position.
        grid.performItemClick(null, 4, 4);
        assertEquals(5, prefs().getInt("Foreground", -1));
        assertTrue(a.isFinishing());

        start(MainActivity.class);
        Bitmap bg5 = BitmapFactory.decodeResource(a.getResources(), R.drawable.bg_5);
        Bitmap front = Media.FrontImage;
        // MainActivity scales and crops bg_5 to fill the front image, so an identical bitmap
        // proves the stored choice reached the lock screen; scaleCenterCrop takes height before
        // width.
        assertTrue(front.sameAs(Media.scaleCenterCrop(bg5, front.getHeight(), front.getWidth())));
    }

    @Test
    public void selectBackground_galleryPhotoIsSavedAndShownOnLockScreen() throws Throwable {
        File png = tmp.newFile("photo.png");
        Bitmap src = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // One solid colour fills the whole photo, so any scaling or cropping still leaves that
        // colour at the centre.
        src.eraseColor(0xFF2266AA);
        try (FileOutputStream out = new FileOutputStream(png)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectBackground a = start(SelectBackground.class);
        click(a, R.id.galleryBtn);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeding RESULT_OK with the file's Uri stands for the user picking it in the gallery.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(png.getPath(), prefs().getString("BackgroundGallery", null));
        // The gallery path is saved and Background becomes 0, so the lock screen loads the file
        // instead of a built-in picture.
        assertEquals(0, prefs().getInt("Background", -1));
        assertTrue(a.isFinishing());

        start(MainActivity.class);
        Bitmap bg = Media.bgImage;
        assertEquals(0xFF2266AA, bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2));
    }
}
