// Stand-in for the Facebook Audience Network settings, for an ad service that never has an ad;
// test devices are ignored.
package com.facebook.ads;

public final class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
