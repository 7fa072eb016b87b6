// Stand-in for the Supersonic factory, for an ad service that never has an ad. Each call returns a
// fresh agent, so callers on different threads share no listener.
package com.supersonic.mediationsdk.sdk;

public final class SupersonicFactory {
    public static Supersonic getInstance() {
        return new Supersonic();
    }
}
