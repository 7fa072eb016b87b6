/*
 * Decodes drawable resources into bitmaps through MainActivity.main's resources, and returns a
 * bitmap's full bounds as a Rect at the origin.
 */
package Resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.cymelia.balloonzipperlockscreen.MainActivity;

public class Resources {

    public static Bitmap CreateBitmap(int id) {
        return BitmapFactory.decodeResource(MainActivity.main.getResources(), id);
    }

    public static Rect GetRectOfImage(Bitmap image) {
        return new Rect(0, 0, image.getWidth(), image.getHeight());
    }
}
