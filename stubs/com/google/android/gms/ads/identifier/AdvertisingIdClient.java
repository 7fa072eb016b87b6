// Stand-in for the Google advertising-id client. With no ad service there is no advertising id,
// so getAdvertisingIdInfo always throws IOException and no Info is ever made.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public final class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("no advertising-id service");
    }

    public abstract static class Info {
        public abstract String getId();
    }
}
