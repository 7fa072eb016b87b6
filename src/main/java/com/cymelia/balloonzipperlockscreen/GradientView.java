package com.cymelia.balloonzipperlockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One half of the colour picker. The top view shows hue across and saturation down and picks both
 * by touch; the linked bottom view shows black to the top's colour and picks the brightness.
 */
public class GradientView extends View {
    public interface OnColorChangedListener {
        void onColorChanged(GradientView view, int color);
    }

    private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final float[] mHsv = {0f, 0f, 1f};
    private final Paint mPaint = new Paint();
    private final Paint mMarker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GradientView mBrightnessView;
    private boolean mIsBrightness;
    private OnColorChangedListener mListener;

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarker.setStyle(Paint.Style.STROKE);
        mMarker.setStrokeWidth(3f);
    }

    public void setBrightnessGradientView(GradientView view) {
        mBrightnessView = view;
        view.mIsBrightness = true;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    // Shows the colour; the top passes it on to its bottom view unchanged.
    public void setColor(int color) {
        Color.colorToHSV(color, mHsv);
        changed(color);
    }

    private void changed(int color) {
        invalidate();
        if (mBrightnessView != null) {
            mBrightnessView.setColor(color);
        }
        if (mListener != null) {
            mListener.onColorChanged(this, color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (mIsBrightness) {
            float[] full = {mHsv[0], mHsv[1], 1f};
            mPaint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, Color.HSVToColor(full),
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, mPaint);
            float x = mHsv[2] * w;
            mMarker.setColor(mHsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawLine(x, 0, x, h, mMarker);
        } else {
            // Full hues across, faded to white towards the top (saturation 0 at y = 0).
            mPaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, mPaint);
            mPaint.setShader(new LinearGradient(0, 0, 0, h, Color.WHITE, 0x00FFFFFF,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, mPaint);
            mMarker.setColor(Color.BLACK);
            canvas.drawCircle(mHsv[0] / 360f * w, mHsv[1] * h, Math.max(h / 20f, 6f), mMarker);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float x = clamp(event.getX() / getWidth());
        // Kept in mHsv directly, so hue and saturation survive brightness 0 or saturation 0.
        if (mIsBrightness) {
            mHsv[2] = x;
        } else {
            // A new hue and saturation is shown at full brightness.
            mHsv[0] = x * 360f;
            mHsv[1] = clamp(event.getY() / getHeight());
            mHsv[2] = 1f;
        }
        changed(Color.HSVToColor(mHsv));
        return true;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
