// Stand-in for the Supersonic mediation error, for an ad service that never has an ad.
package com.supersonic.mediationsdk.logger;

public final class SupersonicError {
}
