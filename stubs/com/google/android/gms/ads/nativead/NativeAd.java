/*
 * Stand-in for the ad network's native ad (smallest form for the home page build until the ads area lands).
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
