/*
 * Holds the lock screen's shared media as static state: three fonts, the foreground and background
 * images, a zipper bitmap and a left and right chain bitmap. ImagesSelection reads the user's
 * saved choices and fills these fields from the gallery or from bundled drawables. inicial loads
 * the fonts, runs that selection, then scales both images to cover the screen. The other methods
 * are standalone bitmap helpers for cropping, scaling, converting and rotating. RecycleBitmaps
 * frees the two images, so they can't be drawn until inicial assigns them again.
 */
package Media;

import Data.UserDataAdapter;

import GameAdapters.Screen;

import Resource.Resources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.Toast;

import com.cymelia.balloonzipperlockscreen.App;
import com.cymelia.balloonzipperlockscreen.Constants;
import com.cymelia.balloonzipperlockscreen.MainActivity;
import com.cymelia.balloonzipperlockscreen.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class Media {
    /**
     * Both images are null until ImagesSelection assigns them; after inicial they are exactly
     * screen-sized.
     */
    public static Bitmap FrontImage, bgImage;
    /**
     * Preference indices as last read by ImagesSelection; foreground and background use 0 for a
     * gallery image and 1 to 15 for bundled drawables, zipper uses 0 to 14 and chain 0 to 16.
     */
    public static int selectedFore, selectedBack, selectedZipper, selectedChain;
    public static Typeface font1,font2,font3;
    public static Bitmap zipper,ChainLeft,ChainRight;
    /**
     * Shared by both gallery branches of ImagesSelection, so after a run it holds the background
     * path whenever the background choice is 0.
     */
    public static String selectedImagePath;
    /**
     * Order matters: the images must be selected before the scaling below, since scaleCenterCrop
     * reads the source bitmap's size.
     */
    public static void inicial(){
        font1 = Typeface.createFromAsset(MainActivity.main.getAssetsManager(), "fonts/metrophobicf.ttf");
        font2 = Typeface.createFromAsset(MainActivity.main.getAssetsManager(), "fonts/BebasNeue.otf");
        font3 = Typeface.createFromAsset(MainActivity.main.getAssetsManager(), "fonts/Choko.ttf");

        ImagesSelection();

        // scaleCenterCrop takes height before width, which is why Screen.Height is passed first.
        bgImage = scaleCenterCrop(bgImage,(int)Screen.Height,(int)Screen.Width);
        FrontImage = scaleCenterCrop(FrontImage,(int)Screen.Height,(int)Screen.Width);
    }

    /**
     * Loads the same three font files as inicial but through the App context, and touches no
     * images.
     */
    public static void InitFonts(){
        font1 = Typeface.createFromAsset(App.getContext().getAssets(), "fonts/metrophobicf.ttf");
        font2 = Typeface.createFromAsset(App.getContext().getAssets(), "fonts/BebasNeue.otf");
        font3 = Typeface.createFromAsset(App.getContext().getAssets(), "fonts/Choko.ttf");
    }
    /**
     * Cuts a square from the middle of the bitmap. A bitmap at least as wide, relative to its
     * height, as the screen keeps its full height and is centred horizontally; otherwise it keeps
     * its full width and is centred vertically. For example, a 4000x1000 bitmap on a portrait
     * screen gives a 1000x1000 square starting at x = 2000 - 500 = 1500.
     */
    public static Bitmap FixImageResolution(Bitmap srcBmp){
        Bitmap dstBmp;
        if(srcBmp.getWidth()/srcBmp.getHeight()>=Screen.Width/Screen.Height){
            dstBmp = Bitmap.createBitmap(srcBmp, srcBmp.getWidth()/2-srcBmp.getHeight()/2, 0, srcBmp.getHeight(), srcBmp.getHeight());

        }else{
            dstBmp = Bitmap.createBitmap(srcBmp, 0,srcBmp.getHeight()/2-srcBmp.getWidth()/2, srcBmp.getWidth(), srcBmp.getWidth()) ;
        }
        return dstBmp;
    }

    /**
     * Covers a newWidth by newHeight area with no empty bands, cropping whatever overflows equally
     * on both sides. For example, a 1000x500 source into 1080x1920 gives xScale 1.08 and yScale
     * 3.84. Scale 3.84 makes it 3840x1920, so left = (1080 - 3840) / 2 = -1380 and top = 0, and
     * 1380 pixels are cut from each side.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        // A null source rectangle draws the whole bitmap, stretched into targetRect; parts outside
        // the canvas are clipped.
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    public static Bitmap FixImageResolution2(Bitmap srcBmp){

        double x=0;
        double y=0;
        double w;
        double h;
        // The comparison uses the width-to-height ratio of the bitmap and of the screen: a bitmap
        // narrower than the screen keeps its width, a wider one its height. The crop always starts
        // at the top-left corner, 0,0.
        if((double)srcBmp.getWidth()/srcBmp.getHeight()<=Screen.Width/Screen.Height){
            w = (srcBmp.getWidth());
            // For example, on a 1080x1920 screen a 2000x4000 bitmap gives h = (1920 / 1080) *
            // 2000, about 3555.
            h = (Screen.Height / Screen.Width) * srcBmp.getWidth();
            Toast.makeText(MainActivity.main,"first "+w+"/   "+h,10).show();
            return Bitmap.createBitmap(srcBmp,(int) x,(int) y,(int) w,(int) h);
        }else{

            // For example, on a 1080x1920 screen a 4000x2000 bitmap has ratio 2, above 0.5625, so
            // h = 2000 and w = 0.5625 * 2000 = 1125.
            h = (srcBmp.getHeight());
            w = (Screen.Width / Screen.Height) * srcBmp.getHeight();
            Bitmap res = Bitmap.createBitmap(srcBmp,(int) x,(int) y,(int) w,(int) h) ;
            Toast.makeText(MainActivity.main,"last" +w +"/   "+h,10).show();
            return res;
        }
    }

    /**
     * A BitmapDrawable hands back its own underlying bitmap. Any other drawable is rendered into a
     * new ARGB_8888 bitmap at its intrinsic size, so it must report a positive intrinsic width and
     * height, since createBitmap rejects zero or negative dimensions.
     */
    public static Bitmap drawableToBitmap(Drawable drawable){
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * The stream carries raw pixel bytes in the bitmap's own config, not an encoded image file.
     * Height times row bytes is the full pixel store; for example, a 100x50 ARGB_8888 bitmap has
     * 400 row bytes, so 20000 bytes.
     */
    public static InputStream bitmapToInputStream(Bitmap bm) {
        int size = bm.getHeight() * bm.getRowBytes();
        ByteBuffer buffer = ByteBuffer.allocate(size);
        bm.copyPixelsToBuffer(buffer);
        return new ByteArrayInputStream(buffer.array());
    }
    public static void ImagesSelection(){
        //Foreground setup:
        selectedFore = UserDataAdapter.LoadPrefInt("Foreground", Constants.FOREGROUND_DEFVAL, MainActivity.main);
        switch (selectedFore){
            case 0:
                selectedImagePath = UserDataAdapter.LoadPrefString("ForegroundGallery","",MainActivity.main);
                // Runs even for an empty path. Reading the Exif data then fails and is caught, and
                // decoding a missing file yields null, so the else branch falls back to bg_1.
                Bitmap myBitmap = getRightAngleImage(selectedImagePath);
                if((selectedImagePath!=""&&myBitmap!=null)) {
                    FrontImage=myBitmap;
                }else {
                    FrontImage = Resources.CreateBitmap(R.drawable.bg_1);
                }
                break;
            case 1: FrontImage = Resources.CreateBitmap(R.drawable.bg_1); break;
            case 2: FrontImage = Resources.CreateBitmap(R.drawable.bg_2); break;
            case 3: FrontImage = Resources.CreateBitmap(R.drawable.bg_3); break;
            case 4: FrontImage = Resources.CreateBitmap(R.drawable.bg_4); break;
            case 5: FrontImage = Resources.CreateBitmap(R.drawable.bg_5); break;
            case 6: FrontImage = Resources.CreateBitmap(R.drawable.bg_6); break;
            case 7: FrontImage = Resources.CreateBitmap(R.drawable.bg_7); break;
            case 8: FrontImage = Resources.CreateBitmap(R.drawable.bg_8); break;
            case 9: FrontImage = Resources.CreateBitmap(R.drawable.bg_9); break;
            case 10: FrontImage = Resources.CreateBitmap(R.drawable.bg_10); break;
            case 11: FrontImage = Resources.CreateBitmap(R.drawable.bg_11); break;
            case 12: FrontImage = Resources.CreateBitmap(R.drawable.bg_12); break;
            case 13: FrontImage = Resources.CreateBitmap(R.drawable.bg_13); break;
            case 14: FrontImage = Resources.CreateBitmap(R.drawable.bg_14); break;
            case 15: FrontImage = Resources.CreateBitmap(R.drawable.bg_15); break;
        }
        //Background setup:
        selectedBack = UserDataAdapter.LoadPrefInt("Background", Constants.BACKGROUND_DEFVAL, MainActivity.main);
        switch (selectedBack){
            case 0:
                selectedImagePath = UserDataAdapter.LoadPrefString("BackgroundGallery","",MainActivity.main);
                Bitmap myBitmap = getRightAngleImage(selectedImagePath);
                if ((selectedImagePath != ""&& myBitmap != null)){
                    bgImage = myBitmap;
                }else{
                    bgImage = Resources.CreateBitmap(R.drawable.bg_1);
                }
                break;
            case 1: bgImage = Resources.CreateBitmap(R.drawable.bg_1); break;
            case 2: bgImage = Resources.CreateBitmap(R.drawable.bg_2); break;
            case 3: bgImage = Resources.CreateBitmap(R.drawable.bg_3); break;
            case 4: bgImage = Resources.CreateBitmap(R.drawable.bg_4); break;
            case 5: bgImage = Resources.CreateBitmap(R.drawable.bg_5); break;
            case 6: bgImage = Resources.CreateBitmap(R.drawable.bg_6); break;
            case 7: bgImage = Resources.CreateBitmap(R.drawable.bg_7); break;
            case 8: bgImage = Resources.CreateBitmap(R.drawable.bg_8); break;
            case 9: bgImage = Resources.CreateBitmap(R.drawable.bg_9); break;
            case 10: bgImage = Resources.CreateBitmap(R.drawable.bg_10); break;
            case 11: bgImage = Resources.CreateBitmap(R.drawable.bg_11); break;
            case 12: bgImage = Resources.CreateBitmap(R.drawable.bg_12); break;
            case 13: bgImage = Resources.CreateBitmap(R.drawable.bg_13); break;
            case 14: bgImage = Resources.CreateBitmap(R.drawable.bg_14); break;
            case 15: bgImage = Resources.CreateBitmap(R.drawable.bg_15); break;
        }
        //Zipper setup
        selectedZipper = UserDataAdapter.LoadPrefInt("zipper", Constants.ZIPPER_DEFVAL, MainActivity.main);
        switch (selectedZipper){
            case 0: zipper = Resources.CreateBitmap(R.drawable.zipper_1); break;
            case 1: zipper = Resources.CreateBitmap(R.drawable.zipper_2); break;
            case 2: zipper = Resources.CreateBitmap(R.drawable.zipper_3); break;
            case 3: zipper = Resources.CreateBitmap(R.drawable.zipper_4); break;
            case 4: zipper = Resources.CreateBitmap(R.drawable.zipper_5); break;
            case 5: zipper = Resources.CreateBitmap(R.drawable.zipper_6); break;
            case 6: zipper = Resources.CreateBitmap(R.drawable.zipper_7); break;
            case 7: zipper = Resources.CreateBitmap(R.drawable.zipper_8); break;
            case 8: zipper = Resources.CreateBitmap(R.drawable.zipper_9); break;
            case 9: zipper = Resources.CreateBitmap(R.drawable.zipper_10); break;
            case 10: zipper = Resources.CreateBitmap(R.drawable.zipper_11); break;
            case 11: zipper = Resources.CreateBitmap(R.drawable.zipper_12); break;
            case 12: zipper = Resources.CreateBitmap(R.drawable.zipper_13); break;
            case 13: zipper = Resources.CreateBitmap(R.drawable.zipper_14); break;
            case 14: zipper = Resources.CreateBitmap(R.drawable.zipper_15); break;
        }
        //Chain setup
        selectedChain = UserDataAdapter.LoadPrefInt("chain", Constants.CHAIN_DEFVAL, MainActivity.main);
        switch (selectedChain){
            case 0: ChainLeft = Resources.CreateBitmap(R.drawable.chain_1_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_1_2); break;
            case 1: ChainLeft = Resources.CreateBitmap(R.drawable.chain_2_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_2_2); break;
            case 2: ChainLeft = Resources.CreateBitmap(R.drawable.chain_3_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_3_2); break;
            case 3: ChainLeft = Resources.CreateBitmap(R.drawable.chain_4_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_4_2); break;
            case 4: ChainLeft = Resources.CreateBitmap(R.drawable.chain_5_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_5_2); break;
            case 5: ChainLeft = Resources.CreateBitmap(R.drawable.chain_6_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_6_2); break;
            case 6: ChainLeft = Resources.CreateBitmap(R.drawable.chain_7_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_7_2); break;
            case 7: ChainLeft = Resources.CreateBitmap(R.drawable.chain_8_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_8_2); break;
            case 8: ChainLeft = Resources.CreateBitmap(R.drawable.chain_9_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_9_2); break;
            case 9: ChainLeft = Resources.CreateBitmap(R.drawable.chain_10_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_10_2); break;
            case 10: ChainLeft = Resources.CreateBitmap(R.drawable.chain_11_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_11_2); break;
            case 11: ChainLeft = Resources.CreateBitmap(R.drawable.chain_12_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_12_2); break;
            case 12: ChainLeft = Resources.CreateBitmap(R.drawable.chain_13_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_13_2); break;
            case 13: ChainLeft = Resources.CreateBitmap(R.drawable.chain_14_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_14_2); break;
            case 14: ChainLeft = Resources.CreateBitmap(R.drawable.chain_15_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_15_2); break;
            case 15: ChainLeft = Resources.CreateBitmap(R.drawable.chain_16_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_16_2); break;
            case 16: ChainLeft = Resources.CreateBitmap(R.drawable.chain_17_1); ChainRight = Resources.CreateBitmap(R.drawable.chain_17_2); break;
        }
    }
    /**
     * Both images must be non-null, so ImagesSelection or inicial has to have run first. Only
     * these two are recycled; the zipper and chain bitmaps stay usable.
     */
    public static void RecycleBitmaps(){
        FrontImage.recycle();bgImage.recycle();
    }

    /**
     * Maps the file's Exif orientation to a clockwise angle and passes it to rotateImage, which
     * decodes the file. Flip orientations become 0, so mirrored photos are not mirrored back.
     */
    private static Bitmap getRightAngleImage(String photoPath) {

        int degree = 0;
        try {
            ExifInterface ei = new ExifInterface(photoPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    degree = 0;
                    break;
                // Orientation values not listed, the transpose and transverse variants, are
                // treated as a 90 degree turn.
                default:
                    degree = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotateImage(degree,photoPath);
    }

    /**
     * Returns null when the file can't be decoded. The getWidth call on a null bitmap throws
     * inside the try and is caught, so the null is returned as is.
     */
    private static Bitmap rotateImage(int degree, String imagePath){

        Bitmap b = BitmapFactory.decodeFile(imagePath);

        if(degree>0){
            try {
                Matrix matrix = new Matrix();

                // Rotation happens only when the decoded bitmap is landscape. For example, a
                // 4000x3000 decode with degree 90 becomes 3000x4000, while a 3000x4000 decode is
                // returned unrotated whatever the Exif angle.
                if(b.getWidth() > b.getHeight()){
                    matrix.setRotate(degree);
                    // Filtering is on, so the rotated copy is smoothed rather than sampled pixel
                    // by pixel.
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),matrix, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }
}
