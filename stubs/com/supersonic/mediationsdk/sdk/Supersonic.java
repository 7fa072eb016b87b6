// Stand-in for the Supersonic mediation agent, which never has an ad: init, load and show each
// report their failure call to the listener set at that time, and isInterstitialReady stays false.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import com.supersonic.mediationsdk.logger.SupersonicError;

public final class Supersonic {
    private InterstitialListener listener;

    Supersonic() {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void initInterstitial(Activity activity, String appKey, String userId) {
        if (listener != null) {
            listener.onInterstitialInitFailed(new SupersonicError());
        }
    }

    public void loadInterstitial() {
        if (listener != null) {
            listener.onInterstitialLoadFailed(new SupersonicError());
        }
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void showInterstitial() {
        if (listener != null) {
            listener.onInterstitialShowFailed(new SupersonicError());
        }
    }
}
