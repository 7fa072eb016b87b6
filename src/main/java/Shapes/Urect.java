/*
 * Holds a tree of rectangles that each store a position relative to their parent. Absolute
 * coordinates are found by walking the parent chain on every call. Draw and Update visit a rect,
 * then its children in the order they were added. Hit walks the children in reverse, so the child
 * drawn last wins. Listeners are called from copies of their lists, so a listener may add or
 * remove listeners while it runs.
 */
package Shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A rectangle of the lock screen's tree. X and Y are relative to the parent; getLeft, getTop,
 * getRight, GetCenterX, getCenterY and GetRect are absolute on the screen.
 */
public class Urect {

    public interface UpdateListner {
        void Update(Urect Curentobj);
    }

    public interface ClickDownListner {
        void OnClickDownDo(double X, double Y);
    }

    public interface ClickUpListner {
        void OnClickUpDo(double X, double Y);
    }

    public interface TouchMoveListner {
        void OnMoveDo(Urect Curentobj, double X, double Y);
    }

    /**
     * These are relative to the parent. A rect with no parent, such as the root, uses them as
     * absolute screen coordinates.
     */
    public double X, Y;
    double width, height;
    /**
     * Draw casts this to int, so fractional values are truncated. For example, 127.9 draws as 127.
     */
    double alpha = 255;
    protected double rotate;
    public double skewX;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Urect parent;
    List<Urect> childrens = new ArrayList<Urect>();

    List<UpdateListner> updateListners = new ArrayList<UpdateListner>();
    List<ClickDownListner> clickDownListners = new ArrayList<ClickDownListner>();
    List<ClickUpListner> clickUpListners = new ArrayList<ClickUpListner>();
    List<TouchMoveListner> touchMoveListners = new ArrayList<TouchMoveListner>();

    public Urect(double X, double Y, double Width, double Height) {
        this.X = X;
        this.Y = Y;
        this.width = Width;
        this.height = Height;
    }

    public Urect(double X, double Y, double Width, double Height, int color) {
        this(X, Y, Width, Height);
        paint.setColor(color);
    }

    public double getLeft() {
        // Each call walks up the whole chain. For example, X = 10 inside a parent at X = 100 under
        // a root at X = 0 gives 110.
        return parent == null ? X : parent.getLeft() + X;
    }

    public double getTop() {
        return parent == null ? Y : parent.getTop() + Y;
    }

    public void setLeft(double X) {
        this.X = X;
    }

    public void setTop(double Y) {
        this.Y = Y;
    }

    public double getRight() {
        return getLeft() + width;
    }

    /**
     * This uses Y directly, so the result is relative to the parent, unlike getRight, which is
     * absolute.
     */
    public double getRelativeBottom() {
        return Y + height;
    }

    public double GetCenterX() {
        return getLeft() + width / 2;
    }

    public double getCenterY() {
        return getTop() + height / 2;
    }

    public Rect GetRect() {
        // The int casts truncate, so a left edge of 10.7 becomes 10.
        return new Rect((int) getLeft(), (int) getTop(), (int) getRight(), (int) (getTop() + height));
    }

    public double Width() {
        return width;
    }

    public double Height() {
        return height;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setRotate(double rotate) {
        this.rotate = rotate;
    }

    /**
     * Own rotation plus the parents'.
     */
    public double getRotate() {
        // For example, a parent at 30 and a child at 15 give 45.
        return parent == null ? rotate : parent.getRotate() + rotate;
    }

    public void AddChild(Urect child) {
        // A previous parent's list is not changed, so a rect should be added to only one parent.
        child.parent = this;
        childrens.add(child);
    }

    public List<Urect> getChildrens() {
        return childrens;
    }

    public void Draw(Canvas canvas) {
        // Alpha is not multiplied by the parent's alpha, so fading a parent leaves its children at
        // their own alpha.
        paint.setAlpha((int) alpha);
        canvas.drawRect(GetRect(), paint);
        drawChildrens(canvas);
    }

    public void drawChildrens(Canvas canvas) {
        // The size is re-read on each pass, so a child added during drawing is drawn in the same
        // pass.
        for (int i = 0; i < childrens.size(); i++)
            childrens.get(i).Draw(canvas);
    }

    public void OnUpdateListner(UpdateListner listner) {
        updateListners.add(listner);
    }

    public void addOnClickDownListner(ClickDownListner listner) {
        clickDownListners.add(listner);
    }

    public void removeOnClickDownListner(ClickDownListner listner) {
        clickDownListners.remove(listner);
    }

    public void addOnClickUpListner(ClickUpListner listner) {
        clickUpListners.add(listner);
    }

    public void addOnTouchMoveListner(TouchMoveListner listner) {
        touchMoveListners.add(listner);
    }

    /**
     * Calls the update listeners of this rect, then of its children.
     */
    public void Update() {
        // Listeners added during this loop first run on the next Update.
        for (UpdateListner l : new ArrayList<UpdateListner>(updateListners))
            l.Update(this);
        // The size is re-read on each pass, so a child added by a listener is updated in the same
        // pass.
        for (int i = 0; i < childrens.size(); i++)
            childrens.get(i).Update();
    }

    /**
     * The topmost rect under the point that has a click-down listener, or null.
     */
    public Urect Hit(double x, double y) {
        for (int i = childrens.size() - 1; i >= 0; i--) {
            Urect hit = childrens.get(i).Hit(x, y);
            if (hit != null)
                return hit;
        }
        // The bounds are half-open. A rect at 0 with width 100 accepts x from 0 up to, but not
        // including, 100. The children above are checked without testing this rect's bounds, so a
        // child outside its parent can still be hit.
        if (!clickDownListners.isEmpty() && x >= getLeft() && x < getRight() && y >= getTop() && y < getTop() + height)
            return this;
        return null;
    }

    public void ClickDown(double x, double y) {
        // The copy lets a listener remove itself through removeOnClickDownListner while the loop
        // runs.
        for (ClickDownListner l : new ArrayList<ClickDownListner>(clickDownListners))
            l.OnClickDownDo(x, y);
    }

    public void ClickUp(double x, double y) {
        for (ClickUpListner l : new ArrayList<ClickUpListner>(clickUpListners))
            l.OnClickUpDo(x, y);
    }

    public void TouchMove(double x, double y) {
        for (TouchMoveListner l : new ArrayList<TouchMoveListner>(touchMoveListners))
            l.OnMoveDo(this, x, y);
    }
}
