package utils;

import android.app.Activity;

/**
 * Holds the home-button lock for the lock-screen activity and tells it when the lock is released.
 */
public class LockscreenUtils {
    public interface OnLockStatusChangedListener {
        void onLockStatusChanged(boolean isLocked);
    }

    private OnLockStatusChangedListener mListener;
    private boolean mLocked;

    public void lock(Activity activity) {
        mLocked = true;
        mListener = activity instanceof OnLockStatusChangedListener
                ? (OnLockStatusChangedListener) activity : null;
    }

    // Only the first unlock after a lock tells the listener.
    public void unlock() {
        if (!mLocked) {
            return;
        }
        mLocked = false;
        OnLockStatusChangedListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onLockStatusChanged(false);
        }
    }
}
