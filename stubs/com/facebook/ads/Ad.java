// Stand-in for the Facebook Audience Network ad type, for an ad service that never has an ad.
package com.facebook.ads;

public interface Ad {
}
