/*
 * Draws a bitmap scaled into the shape's rectangle, rotated about its centre and faded by its
 * alpha, then draws child shapes. Constructors either take a ready bitmap or build one from a
 * resource id through Resources.CreateBitmap, and two of them size the shape from the bitmap
 * itself. setTint installs a colour filter on the shape's paint, so the tint applies to every
 * later Draw until another filter replaces it.
 */
package Shapes;

import Resource.Resources;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import scripts.UimageSizeType;

public class Uimage extends Urect {

    private int tintColor;

    public UimageSizeType sizeType = UimageSizeType.FitXY;
    protected  Bitmap image;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Uimage(double X, double Y, double width, double height,Bitmap image) {
        super(X,Y,width,height);
        this.paint.setColor(Color.TRANSPARENT);
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.image=image;
    }
    public Uimage(double X, double Y, double width, double height,int image,int Color) {
        super(X,Y,width,height);
        this.image=Resources.CreateBitmap(image);
    }

    public Uimage(Bitmap image)
    {
        // Size comes from the bitmap: a 64x32 bitmap gives a 64x32 shape at the origin; image must
        // not be null here.
        super(0,0,image.getWidth(),image.getHeight());
        this.image=image;
    }
    public Uimage(int image)
    {
        // Starts at zero size because the bitmap cannot be loaded before super runs; the real size
        // is set right after loading.
        super(0,0,0,0);
        this.image=Resources.CreateBitmap(image);
        super.setHeight(this.image.getHeight());
        super.setWidth(this.image.getWidth());
    }
    public Uimage(double X, double Y, double width, double height, int color) {
        super(X, Y, width, height,color);
    }

    public UimageSizeType getSizeType() {
        return sizeType;
    }

    public void setSizeType(UimageSizeType sizeType) {
        this.sizeType = sizeType;
    }


    public void Draw(Canvas canvas) {
        int Save=canvas.save();
        // Rotation is truncated to whole degrees and the pivot to whole pixels; the restore below
        // undoes it before children draw, so they are not rotated with this image.
        canvas.rotate((int)getRotate(), (int)GetCenterX(), (int)getCenterY());
        this.paint.setAlpha((int)this.getAlpha());
        // The source rect covers the bitmap as given by Resources.GetRectOfImage and the
        // destination is the shape's rect, so the image is stretched to fill it.
        canvas.drawBitmap(image, Resources.GetRectOfImage(image), this.GetRect(), this.paint);
        canvas.restoreToCount(Save);
        this.drawChildrens(canvas);
    }

    public double getRelativeRotation() {
        return rotate;
    }

    public void setTint(int color){
        tintColor = color;
        // SRC_ATOP paints the colour only where the bitmap has pixels, so transparent areas stay
        // transparent.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter);
    }

}
