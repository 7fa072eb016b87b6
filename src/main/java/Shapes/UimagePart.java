/*
 * Draws one region of a bitmap, chosen by ImageRect, scaled into the shape's own rectangle,
 * without the rotation the parent applies. Alpha, children and tinting work as in the parent.
 */
package Shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class UimagePart extends Uimage {

    /**
     * Source region in bitmap pixel coordinates; Draw needs it set, and the one-argument
     * constructor leaves it null.
     */
    public Urect ImageRect;
    private int tintColor;

    public UimagePart(double X, double Y, double width, double height, Urect imageRect, Bitmap image) {
        super(X, Y, width, height, image);
        ImageRect = imageRect;
        // Full opacity at start; Draw replaces it with getAlpha on every call.
        this.paint.setAlpha(255);
    }
    @Override
    public void Draw(Canvas canvas) {
        int Save=canvas.save();
        this.paint.setAlpha((int)this.getAlpha());
        canvas.drawBitmap(image, this.ImageRect.GetRect(), this.GetRect(), this.paint);
        canvas.restoreToCount(Save);
        // Unlike Uimage, this class does not rotate.
        this.drawChildrens(canvas);
    }
    public UimagePart(Bitmap image) {
        super(image);
    }
    @Override
    public void setTint(int color){
        tintColor = color;
        PorterDuffColorFilter filter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter);
    }


}
