// Stand-in for the ad network behind play-services-ads (not reachable here): every request is filled at once (on the
// main thread, as the network answers), and a shown ad is a blank full-screen placeholder; closing it (tap or back)
// ends the ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class StandInAdNetwork {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAdNetwork() {}

    /** Answers a load request: a unit id is needed, as with the real network. */
    public static void fill(String adUnitId, Runnable onLoaded, LoadErrorCallback onFailed) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                onFailed.onError(new LoadAdError(1, "Invalid request: no ad unit id"));
            } else {
                onLoaded.run();
            }
        });
    }

    public interface LoadErrorCallback {
        void onError(LoadAdError error);
    }

    /**
     * Shows the blank placeholder over the activity: the callback hears showed and impression at once, onClosed runs
     * before dismissed when the placeholder is closed.
     */
    public static void show(Activity activity, FullScreenContentCallback callback, Runnable onClosed) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(4, "No activity to show on", AdError.UNDEFINED_DOMAIN));
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(activity);
        blank.setBackgroundColor(Color.BLACK);
        dialog.setContentView(blank);
        blank.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            System.out.println("ad network stand-in: placeholder closed on " + activity.getClass().getSimpleName());
            if (onClosed != null) onClosed.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        System.out.println("ad network stand-in: placeholder shown on " + activity.getClass().getSimpleName());
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
