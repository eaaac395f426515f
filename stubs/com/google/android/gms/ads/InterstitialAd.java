// Stand-in for the legacy com.google.android.gms.ads.InterstitialAd (play-services-ads up to 19.x), served by
// StandInAdNetwork: shown on the activity it was made with.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public AdListener getAdListener() { return adListener; }

    public boolean isLoaded() { return loaded; }

    public boolean isLoading() { return loading; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void loadAd(AdRequest request) {
        if (loading) return;
        loading = true;
        StandInAdNetwork.fill(adUnitId, () -> {
            loading = false;
            loaded = true;
            responseInfo = new ResponseInfo(adUnitId);
            if (adListener != null) adListener.onAdLoaded();
        }, error -> {
            loading = false;
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    /** An ad is shown once; it must be loaded again before the next show. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        // Only an Activity context shows the placeholder; any other context uses up the ad with no
        // listener told, while the legacy library opens its own ad activity.
        StandInAdNetwork.show(context instanceof Activity ? (Activity) context : null, new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (adListener != null) adListener.onAdOpened();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (adListener != null) adListener.onAdClosed();
            }
        }, null);
    }
}
