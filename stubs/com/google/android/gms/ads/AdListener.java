// Stand-in for com.google.android.gms.ads.AdListener (play-services-ads, the listener of the legacy InterstitialAd).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
