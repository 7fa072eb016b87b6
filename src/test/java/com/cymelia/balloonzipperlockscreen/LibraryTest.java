/*
 * Robolectric tests, with native graphics so pixels can be read back, of the helper classes: typed
 * preference saving and loading through UserDataAdapter, the app name lookups, SoundManager's
 * IsActive gate, Media's bitmap cropping, scaling and conversion, drawing of Uimage children, the
 * gallery fallback and the lockerLayer unzip styles. reset clears the static MainActivity and
 * UserDataAdapter state and fixes the screen at 320 by 470 before each test, so the sizes expected
 * below are exact.
 */
package com.cymelia.balloonzipperlockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;
import Data.DataColector;
import Data.UserDataAdapter;
import GameAdapters.Screen;
import Layers.actionLayer;
import Layers.lockerLayer;
import Media.Media;
import Shapes.Uimage;
import Shapes.Urect;
import sound.SoundManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences(Config.DataFileName, 0);

    @Before
    public void reset() {
        MainActivity.main = null;
        UserDataAdapter.Tpdata = null;
        Screen.Width = 320;
        Screen.Height = 470;
    }

    @Test
    public void userDataAdapterSavesAndLoadsEachType() {
        // The first load passes the context in; the Save calls below take none.
        UserDataAdapter.LoadPref("x", app);
        UserDataAdapter.SavePref("LSISactive", "1");
        UserDataAdapter.SavePrefBool("ShowTime", false);
        UserDataAdapter.SavePrefInt("zipper", 7);
        UserDataAdapter.SavePrefString("TitleTxt", "Hi");
        // LSISactive is saved as the string "1", yet LoadPref returns it as the int 1, as the raw
        // check below confirms.
        assertEquals(1, UserDataAdapter.LoadPref("LSISactive", app));
        assertFalse(UserDataAdapter.LoadPrefBool("ShowTime", true, app));
        assertEquals(7, UserDataAdapter.LoadPrefInt("zipper", 0, app));
        assertEquals("Hi", UserDataAdapter.LoadPrefString("TitleTxt", "", app));
        assertEquals("1", prefs.getString("LSISactive", null));
    }

    @Test
    public void userDataAdapterFallsBackOnMissingOrMistypedKeys() {
        prefs.edit().putString("word", "on").putString("text", "5").putInt("number", 5).commit();
        // LoadPref gives 0 for a missing key, for a string that is not a number and for a value
        // stored as an int.
        assertEquals(0, UserDataAdapter.LoadPref("missing", app));
        assertEquals(0, UserDataAdapter.LoadPref("word", app));
        assertEquals(0, UserDataAdapter.LoadPref("number", app));
        // The typed loads return the caller's default when the stored type differs, even when the
        // string "5" would parse.
        assertEquals(9, UserDataAdapter.LoadPrefInt("text", 9, app));
        assertTrue(UserDataAdapter.LoadPrefBool("number", true, app));
        assertEquals("d", UserDataAdapter.LoadPrefString("number", "d", app));
    }

    @Test
    public void dataColectorNamesTheApp() {
        assertEquals(app.getString(R.string.app_name), DataColector.GetAppName(app));
        assertEquals("com.cymelia.balloonzipperlockscreen", DataColector.GetPackageName(app));
    }

    @Test
    public void soundManagerPlaysOnlyWhileActive() {
        MainActivity.main = Robolectric.buildActivity(MainActivity.class).get();
        int id = SoundManager.LoadSound(R.drawable.icon);
        SoundManager.IsActive = false;
        // With IsActive false, PlaySound returns stream 0 and the pool never plays the resource.
        assertEquals(0, SoundManager.PlaySound(id, 0));
        assertFalse(shadowOf(SoundManager.Sp).wasResourcePlayed(R.drawable.icon));
        SoundManager.IsActive = true;
        int stream = SoundManager.PlaySound(id, 0);
        assertTrue(shadowOf(SoundManager.Sp).wasResourcePlayed(R.drawable.icon));
        SoundManager.StopSound(stream);
    }

    /**
     * Fills equal vertical bands from left to right: column x takes colors[x * n / width], so 400
     * px with four colours gives bands 100 px wide.
     */
    Bitmap stripes(int width, int height, int... colors) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                b.setPixel(x, y, colors[x * colors.length / width]);
        return b;
    }

    @Test
    public void scaleCenterCropCoversAndCutsTheMiddle() {
        // Bands: green 0–99, red 100–199, blue 200–299, green 300–399.
        Bitmap wide = stripes(400, 100, Color.GREEN, Color.RED, Color.BLUE, Color.GREEN);
        // The result is 100 wide and 200 tall, so the second argument is the height. Covering
        // 100x200 scales 400x100 by 2 to 800x200 and keeps scaled x 350..449; out x 5 maps to
        // source x 177.5 (red) and out x 95 to 222.5 (blue).
        Bitmap out = Media.scaleCenterCrop(wide, 200, 100);
        assertEquals(100, out.getWidth());
        assertEquals(200, out.getHeight());
        assertEquals(Color.RED, out.getPixel(5, 100));
        assertEquals(Color.BLUE, out.getPixel(95, 100));
    }

    @Test
    public void fixImageResolutionCutsASquareFromTheMiddle() {
        // A 300x100 source is cut to the 100x100 square at x 100..199, which is the red band.
        Bitmap wide = Media.FixImageResolution(stripes(300, 100, Color.GREEN, Color.RED, Color.GREEN));
        assertEquals(100, wide.getWidth());
        assertEquals(100, wide.getHeight());
        assertEquals(Color.RED, wide.getPixel(0, 50));
        // A tall 100x300 source is cut the same way, down to 100 high.
        Bitmap tall = Media.FixImageResolution(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888));
        assertEquals(100, tall.getHeight());
    }

    @Test
    public void fixImageResolution2CutsTheScreenRatioFromTheCorner() {
        MainActivity.main = Robolectric.buildActivity(MainActivity.class).get();
        // The crop keeps the screen's 320:470 ratio. A 400x470 source keeps its full height and
        // becomes 320 wide; a 160x400 source keeps its full width and becomes 160 * 470 / 320 =
        // 235 high.
        Bitmap wide = Media.FixImageResolution2(Bitmap.createBitmap(400, 470, Bitmap.Config.ARGB_8888));
        assertEquals(320, wide.getWidth());
        assertEquals(470, wide.getHeight());
        Bitmap narrow = Media.FixImageResolution2(Bitmap.createBitmap(160, 400, Bitmap.Config.ARGB_8888));
        assertEquals(160, narrow.getWidth());
        assertEquals(235, narrow.getHeight());
    }

    @Test
    public void drawableToBitmapKeepsBitmapsAndDrawsOthers() {
        Bitmap b = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // A BitmapDrawable gives back its own bitmap object; other drawables are drawn at their
        // intrinsic size, 4x3 here.
        assertSame(b, Media.drawableToBitmap(new BitmapDrawable(app.getResources(), b)));
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.RED);
        shape.setSize(4, 3);
        Bitmap drawn = Media.drawableToBitmap(shape);
        assertEquals(4, drawn.getWidth());
        assertEquals(Color.RED, drawn.getPixel(2, 1));
    }

    @Test
    public void bitmapToInputStreamGivesTheRawPixels() throws Exception {
        Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.argb(255, 10, 20, 30));
        InputStream in = Media.bitmapToInputStream(b);
        // 100 x 50 pixels at 4 bytes each is 20000 bytes, with no header.
        assertEquals(20000, in.available());
        byte[] pixel = new byte[4];
        in.read(pixel);
        // Sorting makes the check independent of channel order in memory; as a signed byte, (byte)
        // 255 is -1, so it sorts first.
        java.util.Arrays.sort(pixel);
        assertArrayEquals(new byte[] {(byte) 255, 10, 20, 30}, pixel);
    }

    @Test
    public void imageDrawsItsChildren() {
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Uimage image = new Uimage(0, 0, 10, 10, red);
        // The child lies at x 10..19, outside the parent's 10x10 bounds, and must still be drawn.
        image.AddChild(new Urect(10, 0, 10, 10, Color.BLUE));
        Bitmap out = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        image.Draw(new Canvas(out));
        assertEquals(Color.RED, out.getPixel(5, 5));
        assertEquals(Color.BLUE, out.getPixel(15, 5));
    }

    @Test
    public void galleryChoiceFallsBackToTheFirstImage() {
        MainActivity.main = Robolectric.buildActivity(MainActivity.class).get();
        // One gallery path is empty and the other names no file; both must fall back to bg_1.
        prefs.edit().putInt("Foreground", 0).putString("ForegroundGallery", "")
                .putInt("Background", 0).putString("BackgroundGallery", "/no/such/image.png").commit();
        Media.ImagesSelection();
        Bitmap first = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg_1);
        assertTrue(first.sameAs(Media.FrontImage));
        assertTrue(first.sameAs(Media.bgImage));
    }

    @Test
    public void otherUnzipStylesMoveAndShrinkTheStrips() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // y is half the screen height, 235 here; space2 is read only after setup has set it.
        double y = Screen.Height / 2, space2 = actionLayer.space2;
        lockerLayer.UpdateType1(y);
        // In type 1 the first left strip is pushed out by y plus space2, while the last left strip
        // (29) and the last right strip (30) stay at the centre gap.
        assertEquals(-y - space2, actionLayer.left.get(0).getLeft(), 1e-9);
        assertEquals(-space2, actionLayer.left.get(29).getLeft(), 1e-9);
        assertEquals(Screen.Width / 2 + space2, actionLayer.right.get(30).getLeft(), 1e-9);
        assertTrue(actionLayer.right.get(1).getLeft() > Screen.Width / 2 + space2);
        // h is one thirtieth of the height, 470 / 30 ≈ 15.67.
        double h = Screen.Height / 30;
        lockerLayer.UpdateType2(y);
        // In type 2 the first left strip shrinks to half of h, while the last strips on both sides
        // keep the full h.
        assertEquals(h / 2, actionLayer.left.get(0).Height(), 1e-9);
        assertEquals(h, actionLayer.left.get(29).Height(), 1e-9);
        assertEquals(h, actionLayer.right.get(30).Height(), 1e-9);
    }
}
