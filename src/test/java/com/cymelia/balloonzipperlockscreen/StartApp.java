/*
 * Walks the app screen by screen, from the launcher intent to the last screen that opens another.
 * Each pass builds the activity named by the current intent, draws its window into a bitmap and
 * writes it under target, waits 3.5 s so timed transitions such as the splash hand-off can happen,
 * and then follows the first activity that screen started. The loop ends as soon as a screen
 * starts nothing, and n numbers the files in the order the screens were seen.
 */
package com.cymelia.balloonzipperlockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: plays the host for the app. Launches the manifest's launcher activity, lets
 * the splash run out, follows each activity that is opened, and saves each screen as target/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; if there is none it is null
        // and the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null; n++) {
            // asSubclass throws if the named class is not an Activity, which stops the walk there.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed on so each screen sees the extras its caller sent.
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View view = screen.getWindow().getDecorView();
            // The decor view has its size after setup; a zero width or height would make
            // createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
            String file = "target/" + n + "-" + type.getSimpleName() + ".png";
            // The target directory must already exist, or opening the stream fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Showing " + type.getSimpleName() + " (" + file + ")");
            Thread.sleep(3500);
            shadowOf(Looper.getMainLooper()).idle();
            // Only the first activity the screen started is followed; null ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }
}
