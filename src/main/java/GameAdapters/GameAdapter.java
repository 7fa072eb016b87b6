/*
 * Builds the lock screen and runs its frame loop on the main thread. StartGame reads the display
 * size into Screen, creates the root rect, then loads media and the layers before attaching the
 * view. Each frame steps animations, runs the update listeners and repaints, then posts itself
 * again while running is true. Pause and Resume switch that loop off and on, and close stops it
 * and frees the bitmaps. GameView sends each touch gesture to the rect found at touch-down.
 */
package GameAdapters;

import Animations.Animation;

import Layers.BackgroundLayer;
import Layers.actionLayer;
import Layers.lockerLayer;

import Media.Media;

import Shapes.Urect;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cymelia.balloonzipperlockscreen.MainActivity;

/**
 * Runs the lock screen: builds the layers into one full-screen root rect, shows a view that draws
 * the root and feeds it touches, and steps animations, update listeners and drawing each frame on
 * the main thread.
 */
public class GameAdapter {
    /**
     * The delay is counted from the end of each frame's work, so frames come at least 16 ms apart.
     */
    static final long FRAME_MS = 16;
    static final Handler handler = new Handler(Looper.getMainLooper());
    static Urect mainRect;
    static GameView view;
    /**
     * This flag stops the frame from being posted twice: Resume posts only while it is false, and
     * a frame reposts only while it is true.
     */
    static boolean running;

    static final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Update runs after the animations step, so listeners read the positions set during
            // this frame.
            Animation.StepAll();
            mainRect.Update();
            // If a listener calls Pause during Update, the flag is already false here and the loop
            // ends without posting again.
            if (running) {
                view.invalidate();
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public static Urect GetMainRect() {
        return mainRect;
    }

    public static void StartGame() {
        MainActivity activity = MainActivity.main;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Screen.Width = metrics.widthPixels;
        Screen.Height = metrics.heightPixels;

        // The root must exist before the layers call GetMainRect().AddChild. Media must load
        // before BackgroundLayer reads Media.bgImage. Layers added later are drawn on top and
        // hit-tested first.
        mainRect = new Urect(0, 0, Screen.Width, Screen.Height);
        Media.inicial();
        BackgroundLayer.Inicial();
        actionLayer.Inicial();
        lockerLayer.Inicial();

        view = new GameView(activity, mainRect);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A loop left from an earlier lock screen gives way to this one's.
        Pause();
        Resume();
    }

    public static void Pause() {
        running = false;
        handler.removeCallbacks(frame);
    }

    public static void Resume() {
        // After close sets mainRect to null, Resume does nothing until StartGame runs again.
        if (mainRect != null && !running) {
            running = true;
            handler.post(frame);
        }
    }

    public static void close() {
        Pause();
        mainRect = null;
        // The view stays attached, but a null root turns drawing and touches into no-ops. This
        // line needs StartGame to have run first, or view is null.
        view.root = null;
        Media.RecycleBitmaps();
    }

    static class GameView extends View {
        Urect root;
        /**
         * This is the rect picked at touch-down. Move and up events keep going to it even after
         * the finger leaves its bounds.
         */
        Urect target;

        GameView(Context context, Urect root) {
            super(context);
            this.root = root;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (root != null)
                root.Draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (root == null)
                return false;
            double x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Hit returns only rects that have click-down listeners. A rect with only move
                    // or up listeners never receives a gesture.
                    target = root.Hit(x, y);
                    if (target != null)
                        target.ClickDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (target != null)
                        target.TouchMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (target != null)
                        target.ClickUp(x, y);
                    target = null;
                    break;
            }
            // Returning true keeps the whole gesture for this view, even when nothing was hit.
            return true;
        }
    }
}
