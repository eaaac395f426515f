/*
 * Shows an app-open ad when the app returns to the foreground, counting started activities through
 * the lifecycle callbacks it registers on itself. The constructor also starts AdManager and begins
 * the first load. Only one ad is held at a time, and the isLoading and isShowing flags guard
 * against overlapping loads and shows. Each dismissal or failure to show clears the ad and starts
 * the next load. AdTimer decides when ads are skipped and records each show.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app-open ad: made by the Application at start, it loads one ad and shows it when the app comes back to the
 * foreground (its first activity started again after all had stopped), then loads the next. It starts the app's
 * other ads too (AdManager).
 */
public class AdAppOpen implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean isLoading;
    private boolean isShowing;
    private boolean wasInBackground;
    private int startedActivities;

    public AdAppOpen(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        AdManager.initialize(application);
        loadAd();
    }

    private void loadAd() {
        // Returns early when a load is running, an ad is already held, or AdTimer says to skip
        // ads, so at most one load is in flight.
        if (isLoading || appOpenAd != null || AdTimer.shouldSkipAds(application)) return;
        isLoading = true;
        AppOpenAd.load(application, application.getString(R.string.bidding_app_open), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        isLoading = false;
                        // A failed load leaves no ad; the next foreground return tries loading
                        // again through showAdIfAvailable.
                        Log.e("AdAppOpen", "onAdFailedToLoad " + error);
                    }
                });
    }

    private void showAdIfAvailable(Activity activity) {
        if (isShowing) return;
        // When no ad is ready or ads are skipped, this foreground return shows nothing and only
        // starts a load for the next one.
        if (appOpenAd == null || AdTimer.shouldSkipAds(application)) {
            loadAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                AdTimer.saveLastAdShownTime(System.currentTimeMillis());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                onAdEnded();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdEnded();
            }
        });
        // Set before show, so another foreground event during display does not show a second ad.
        isShowing = true;
        AdTimer.onAdShown(application.getString(R.string.bidding_app_open), activity.getClass().getSimpleName());
        appOpenAd.show(activity);
    }

    private void onAdEnded() {
        appOpenAd = null;
        isShowing = false;
        loadAd();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The post-increment compares the count from before this start. Only the first start after
        // every activity stopped qualifies, and only once the app has been in the background, so
        // the first launch shows nothing.
        if (startedActivities++ == 0 && wasInBackground) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (--startedActivities == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {}
}
