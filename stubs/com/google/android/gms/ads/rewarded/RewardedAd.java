// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (play-services-ads), served by StandInAdNetwork: closing
// the placeholder earns the reward (one item of the unit), then the ad is dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAdNetwork;

public final class RewardedAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    private RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInAdNetwork.fill(adUnitId, () -> callback.onAdLoaded(new RewardedAd(adUnitId, new ResponseInfo(adUnitId))),
                callback::onAdFailedToLoad);
    }

    public String getAdUnitId() { return adUnitId; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    /**
     * The reward comes as the placeholder closes, just before dismissal, with amount 1 and the
     * unit id as type, while the library gives the unit's configured reward; a failed show earns
     * nothing.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        StandInAdNetwork.show(activity, fullScreenContentCallback, () -> listener.onUserEarnedReward(new RewardItem() {
            @Override public int getAmount() { return 1; }

            @Override public String getType() { return adUnitId; }
        }));
    }
}
