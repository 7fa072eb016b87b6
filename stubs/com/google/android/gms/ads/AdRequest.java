// Stand-in for the Google Mobile Ads request, for an ad service that never has an ad.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
