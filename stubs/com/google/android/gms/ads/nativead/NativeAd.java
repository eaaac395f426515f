// Stand-in for com.google.android.gms.ads.nativead.NativeAd (play-services-ads), served by StandInAdNetwork: the ad
// carries no creative, only the unit it was loaded for as its headline.
package com.google.android.gms.ads.nativead;

public final class NativeAd {
    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() { return headline; }

    public String getBody() { return null; }

    public String getCallToAction() { return null; }

    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
