// Stand-in for the Facebook Audience Network error, for an ad service that never has an ad.
package com.facebook.ads;

public final class AdError {
}
