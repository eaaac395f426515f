/*
 * Runs one shared interstitial ad through a waterfall of ad units and shows it no more often than
 * a stored interval. initialize and showAdAfterInterval call loadInterstitial. It picks an ad unit
 * list and uses adMode as the position in it: a per-install test group list when remote config is
 * off, otherwise the active price list reversed so the highest floor comes first. The listener
 * from attachListener moves adMode forward on each load failure until failCount reaches a limit,
 * then drops the ad. When an ad opens, the listener resets adMode to 0 and, with remote config on,
 * rebuilds the active list around the price that filled. All state is static and shared by every
 * activity.
 */
package com.elvalia.adlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.elvalia.ads.AdSplashActivity;

import ads.res.strings.AdUnitStrings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdInterstitial {
    /**
     * The one ad object all methods work on; null means no ad is loading, which makes the next
     * loadInterstitial start a new round with failCount at 0.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Fallback steps taken in the current round; cleared when a round starts with no ad and when
     * an ad opens, and compared against the list length to decide when to give up.
     */
    public static int failCount = 0;
    /**
     * Failures since the last successful load, across rounds; only onAdLoaded clears it, and it is
     * reported when a show chance is missed.
     */
    public static int consecutiveFailCount = 0;

    /**
     * Delay between starting the splash activity and showing the ad.
     */
    public static int showDelayMillis = 800;

    /**
     * Position in the current ad unit list; 0 is the first unit, which for the remote list is the
     * highest price.
     */
    public static int adMode = 0;
    /**
     * adMode used when the current ad object was built; a difference makes loadInterstitial build
     * a new object for the new unit.
     */
    public static int lastMode = -1;
    /**
     * Chooses between the remote price list waterfall and the test group list; set in initialize
     * and false until then.
     */
    public static boolean remoteEnabled = false;

    /**
     * Copy of adMode from the last loadInterstitial, used by the loaded and opened callbacks to
     * find the price entry that served.
     */
    public static int currentIndex = 0;
    /**
     * Holds the start time of a request until onAdLoaded overwrites it with the elapsed
     * milliseconds; a failure chain does not reset it, so the duration covers all fallback
     * attempts.
     */
    public static long lastRequestTime = 0;
    /**
     * Time the last ad was closed; it is 0 until then, so the interval check passes on the first
     * show.
     */
    public static long lastAdTime = 0;

    // Ad units ordered by floor price; the position in this list is the price index.
    public static final List<AdUtil.AdPriceEntry> priceTable = new ArrayList<AdUtil.AdPriceEntry>() {
        {
            // The table holds 100 entries, positions 0 to 99, ascending by price; buildAdList and
            // buildSpreadIndices rely on these positions, e.g. 13 is 0.60, 45 is 2.45 and 99 is
            // 50.00.
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0000, 0.0f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0008, 0.08f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0012, 0.12f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0015, 0.15f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0018, 0.18f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0020, 0.20f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0025, 0.25f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0030, 0.30f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0035, 0.35f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0040, 0.40f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0045, 0.45f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0050, 0.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0055, 0.55f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0060, 0.60f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0065, 0.65f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0070, 0.70f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0075, 0.75f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0080, 0.80f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0085, 0.85f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0090, 0.90f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0095, 0.95f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0100, 1.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0110, 1.10f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0115, 1.15f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0120, 1.20f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0125, 1.25f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0130, 1.30f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0135, 1.35f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0140, 1.40f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0145, 1.45f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0150, 1.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0155, 1.55f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0160, 1.60f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0165, 1.65f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0170, 1.70f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0175, 1.75f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0180, 1.80f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0185, 1.85f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0190, 1.90f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0195, 1.95f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0200, 2.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0205, 2.05f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0215, 2.15f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0225, 2.25f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0235, 2.35f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0245, 2.45f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0255, 2.55f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0270, 2.70f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0285, 2.85f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0300, 3.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0315, 3.15f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0330, 3.30f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0345, 3.45f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0360, 3.60f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0375, 3.75f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0400, 4.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0425, 4.25f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0450, 4.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0475, 4.75f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0500, 5.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0550, 5.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0600, 6.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0650, 6.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0700, 7.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0750, 7.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0800, 8.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0850, 8.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0900, 9.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_0950, 9.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1000, 10.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1050, 10.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1100, 11.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1150, 11.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1200, 12.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1250, 12.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1300, 13.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1350, 13.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1400, 14.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1450, 14.50f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1500, 15.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1600, 16.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1700, 17.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1800, 18.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_1900, 19.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_2000, 20.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_2100, 21.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_2200, 22.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_2300, 23.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_2400, 24.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_2500, 25.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_2600, 26.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_2700, 27.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_2800, 28.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_3000, 30.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_3200, 32.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_3500, 35.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_3800, 38.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_4200, 42.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_4600, 46.00f));
            add(new AdUtil.AdPriceEntry(AdUnitStrings.inter_5000, 50.00f));
        }
    };

    /**
     * Eight entries from lowest to highest price with the zero-price entry first;
     * activeListIndices reverses it, so adMode k maps to entry size-1-k. The default picks
     * positions 0, 13, 30, 45, 55, 62, 74 and 89, prices 0.00 up to 25.00.
     */
    public static List<AdUtil.AdPriceEntry> activeList = new ArrayList<AdUtil.AdPriceEntry>() {
        {
            add(priceTable.get(0));
            add(priceTable.get(13));
            add(priceTable.get(30));
            add(priceTable.get(45));
            add(priceTable.get(55));
            add(priceTable.get(62));
            add(priceTable.get(74));
            add(priceTable.get(89));
        }
    };

    /**
     * Default and in-memory copy of the minimum seconds between shown ads.
     */
    public static long intervalSeconds = 15;

    /**
     * Reads the stored interval, falling back to the in-memory value when nothing is stored; the
     * field itself is not updated.
     */
    public static long loadIntervalSeconds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong("inter_inter", intervalSeconds);
    }

    /**
     * Updates the field and persists the value; apply writes to disk asynchronously but updates
     * the preference cache at once, so a read right after sees the new value.
     */
    public static void setIntervalSeconds(Context context, long seconds) {
        intervalSeconds = seconds;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("inter_inter", seconds);
        editor.apply();
    }

    /**
     * Replaces the first priceValues.length entries of the active list with table entries at the
     * given positions; null keeps the list. The array must not be longer than the active list and
     * each value must be within 0..99, or set or get throws. Example: {0, 13} makes the first two
     * entries 0.00 and 0.60 and leaves the rest.
     */
    public static void updatePriceList(int[] priceValues) {
        if (priceValues != null) {
            for (int i = 0; i < priceValues.length; i++) {
                activeList.set(i, priceTable.get(priceValues[i]));
            }
        }

        StringBuilder debugString = new StringBuilder();
        for (AdUtil.AdPriceEntry entry : activeList) {
            debugString.append(entry.price).append(", ");
        }
        Log.e("AdInterstitial", "remote ad list: " + debugString.toString());
    }

    /**
     * Reads the remote flag and price positions, marks the request start and begins the first
     * load; before it runs, remoteEnabled is false and the default active list is used.
     */
    @SuppressLint("MissingPermission")
    public static void initialize(Activity ctx) {
        WeakReference<Activity> activityRef = new WeakReference<>(ctx);
        remoteEnabled = AdUtil.isRemoteEnabled(activityRef.get());
        updatePriceList(AdUtil.getRemotePriceIndices(activityRef.get()));
        lastRequestTime = System.currentTimeMillis();
        loadInterstitial(activityRef.get(), false);
    }

    /**
     * Feeds the stored interval from loadIntervalSeconds into showAdAfterInterval.
     */
    public static void showIfIntervalElapsed(Activity ctx) {
        WeakReference<Activity> activityRef = new WeakReference<>(ctx);
        showAdAfterInterval(activityRef.get(), loadIntervalSeconds(activityRef.get()));
    }

    /**
     * Builds or reuses the single ad object for the unit at adMode and requests a load if it is
     * not loaded. A new object is built when there is none, when adMode differs from lastMode, or
     * when refreshAd is true; otherwise the existing object is kept.
     */
    @SuppressLint("MissingPermission")
    public static void loadInterstitial(Activity ctx, boolean refreshAd) {
        WeakReference<Activity> activityRef = new WeakReference<>(ctx);
        Log.e("AdInterstitial", "interstitialAd==null " + (interstitialAd == null));
        Log.e("AdInterstitial", "showAgain " + refreshAd);
        int[] adIndices;
        if (!remoteEnabled) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
            // A stored group of 0 or less counts as unset.
            int groupNumber = prefs.getInt("inter_group_key", AdUtil.AdMobDayGroup.NOT_SET.getValue());
            if (groupNumber <= 0) {
                // Assign this install to one of three test groups once.
                groupNumber = new Random().nextInt(3) + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("inter_group_key", groupNumber);
                editor.apply();
            }
            Log.e("AdInterstitial", "inter admobtestGroup " + groupNumber);
            // Entries of adIndices are string resource ids whose strings are the ad unit ids.
            adIndices = getIndicesForGroup(AdUtil.AdMobDayGroup.fromValue(groupNumber));
        } else {
            // The remote list comes reversed, so adMode 0 is the highest price.
            adIndices = activeListIndices();
        }

        // A missing ad means a new round, so the fallback count restarts.
        if (interstitialAd == null) {
            failCount = 0;
        }

        if (interstitialAd == null || lastMode != adMode || refreshAd) {
            if (interstitialAd != null) {
                // Detaching keeps callbacks of the replaced ad from changing adMode or failCount.
                interstitialAd.setAdListener(null);
            }
            interstitialAd = new InterstitialAd(activityRef.get());
            // An out-of-range adMode falls back to the first unit, e.g. adMode 9 with an 8-entry
            // list uses position 0.
            int adIndex = adIndices[0];
            if (adMode >= 0 && adMode < adIndices.length) {
                adIndex = adIndices[adMode];
            }
            // getString turns the resource id into the ad unit id, which has to be set before
            // loadAd.
            interstitialAd.setAdUnitId(activityRef.get().getString(adIndex));
            attachListener(activityRef.get());
            Log.e("AdInterstitial", "inter mode = " + adMode);
        }

        // An already loaded ad is left as it is, so repeat calls do not discard a ready ad.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            AdRequest adReq = new AdRequest.Builder().build();
            interstitialAd.loadAd(adReq);
        }

        // Both record the position just used: lastMode for the next rebuild check, currentIndex
        // for the callbacks.
        lastMode = adMode;
        currentIndex = adMode;
    }

    /**
     * Returns a copy of the default unit list with positions 0 and 1 replaced by the group's pair
     * for the current day index; any other group value leaves the copy equal to the defaults.
     * Copying keeps the shared default array unchanged.
     */
    public static int[] getIndicesForGroup(AdUtil.AdMobDayGroup group) {
        int groupIdx = AdUtil.getDayIndex(group);
        int[] result = new int[AdUtil.defaultAdUnitIds.length];
        System.arraycopy(AdUtil.defaultAdUnitIds, 0, result, 0, AdUtil.defaultAdUnitIds.length);

        // The first two ad units are replaced by the group's units for the current day.
        if (group == AdUtil.AdMobDayGroup.GROUP_A) {
            result[0] = AdUtil.groupAAdUnitIds[groupIdx][0];
            result[1] = AdUtil.groupAAdUnitIds[groupIdx][1];
        } else if (group == AdUtil.AdMobDayGroup.GROUP_B) {
            result[0] = AdUtil.groupBAdUnitIds[groupIdx][0];
            result[1] = AdUtil.groupBAdUnitIds[groupIdx][1];
        } else if (group == AdUtil.AdMobDayGroup.GROUP_C) {
            result[0] = AdUtil.groupCAdUnitIds[groupIdx][0];
            result[1] = AdUtil.groupCAdUnitIds[groupIdx][1];
        }
        return result;
    }

    // Ad unit ids of the active list, highest price first.
    public static int[] activeListIndices() {
        int[] indices = new int[activeList.size()];
        // Example: with the default list, position 0 gets the 25.00 unit and position 7 the 0.00
        // unit.
        for (int i = activeList.size() - 1; i >= 0; i--) {
            indices[activeList.size() - 1 - i] = activeList.get(i).adUnitId;
        }
        return indices;
    }

    /**
     * Replaces the listener on the current ad, so interstitialAd must not be null here. The
     * callbacks read the static fields at call time, not the ad or mode from attach time, and hold
     * the activity weakly; those that need it return early once it is gone.
     */
    public static void attachListener(final Activity ctx) {
        final WeakReference<Activity> activityRef = new WeakReference<>(ctx);
        interstitialAd.setAdListener(null);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // Marks the start of the next request and the close time used by the interval
                // check.
                lastRequestTime = System.currentTimeMillis();
                lastAdTime = System.currentTimeMillis();
                if (!remoteEnabled) {
                    // Without remote config the same object is loaded again with the same unit;
                    // with it, reloadAd builds a new object for adMode, which onAdOpened reset to
                    // 0.
                    fetchAd(interstitialAd);
                    registerListener(activityRef.get());
                } else {
                    reloadAd(activityRef.get(), true);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (activityRef.get() == null) return;
                // Counts across rounds; only a successful load clears it.
                consecutiveFailCount++;
                Log.e("AdInterstitial", "interFailCount " + failCount);

                // On failure fall back to the next ad unit, until all have been tried.
                if (!remoteEnabled) {
                    // Each default unit gets one try per round as the mode moves forward
                    // cyclically; after defaultAdUnitIds.length failures the ad is dropped, and
                    // the next round starts at the mode last reached.
                    if (failCount < AdUtil.defaultAdUnitIds.length) {
                        int newMode = (getAdMode() + 1) % AdUtil.defaultAdUnitIds.length;
                        setAdMode(newMode);
                        reloadAd(activityRef.get(), true);
                        Log.e("AdInterstitial", "onAdFailedToLoad " + loadAdError.toString());
                        failCount++;
                    } else {
                        // Dropping the ad ends the chain; showAdAfterInterval later sees null and
                        // starts a new round.
                        getInterstitialAd().setAdListener(null);
                        setInterstitialAd(null);
                    }
                } else {
                    // At most eight attempts per round, and the round also ends at the seventh
                    // failure if the unit that failed is the zero-price entry. Example with the
                    // default list: modes 0 to 7 walk from 25.00 down to 0.00, and when 0.00 fails
                    // with failCount 7 the ad is dropped.
                    if (failCount < 8) {
                        // Maps adMode back to the active list, which is stored lowest first.
                        AdUtil.AdPriceEntry currentAd = getActiveList().get(getActiveList().size() - 1 - getAdMode());
                        Log.e("AdInterstitial", "price: " + currentAd.price);
                        if (failCount < 7 || !(currentAd.price == 0.0f)) {
                            // The modulo wraps back to the highest price after the last entry.
                            int newMode = (getAdMode() + 1) % getActiveIndices().length;
                            setAdMode(newMode);
                            reloadAd(activityRef.get(), true);
                            Log.e("AdInterstitial", "onAdFailedToLoad " + loadAdError.toString());
                            failCount++;
                        } else {
                            getInterstitialAd().setAdListener(null);
                            setInterstitialAd(null);
                        }
                    } else {
                        getInterstitialAd().setAdListener(null);
                        setInterstitialAd(null);
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                consecutiveFailCount = 0;
                // Turns the stored start time into the load duration in milliseconds.
                lastRequestTime = System.currentTimeMillis() - lastRequestTime;

                String responseId = "null";
                if (getInterstitialAd() != null && getInterstitialAd().getResponseInfo() != null) {
                    responseId = getInterstitialAd().getResponseInfo().getResponseId();
                }
                // The fail counter is cleared before this check, so it changes even when the
                // activity is gone.
                if (activityRef.get() == null) return;
                // Finds the served price with the same reversed mapping, using the mode recorded
                // at load time.
                AdUtil.AdPriceEntry adEntry = getActiveList().get(getActiveList().size() - 1 - getCurrentIndex());
                AdUtil.logAdLoaded(activityRef.get(), "inter", adEntry.price,
                        activityRef.get().getClass().getSimpleName(), getCurrentIndex(), lastRequestTime, responseId);
            }

            @Override
            public void onAdOpened() {
                if (activityRef.get() == null) return;
                // Read before the list is rebuilt so the log reports the price that was shown.
                AdUtil.AdPriceEntry closedAdEntry = getActiveList().get(getActiveList().size() - 1 - getCurrentIndex());
                if (remoteEnabled) {
                    // Rebuild the active price list around the price of the ad that was shown.
                    int currentAdIndex = getActiveList().size() - 1 - getAdMode();
                    Log.e("AdInterstitial", "opened ad: " + getActiveList().get(currentAdIndex).price);

                    // When the zero-price floor filled, the new list spreads from 0 up to the
                    // table position of the second entry. buildSpreadIndices returns null below 7,
                    // and buildAdList(0) then yields the first eight table entries. Example: a
                    // second entry at position 13 gives 0, 2, 4, 6, 7, 9, 11, 13.
                    if (getPriceIndex(getActiveList().get(currentAdIndex)) == 0) {
                        int[] newIndices = getSpreadIndices(getPriceIndex(getActiveList().get(1)));
                        if (newIndices != null) {
                            for (int i = 0; i < newIndices.length; i++) {
                                getActiveList().set(i, getPriceTable().get(newIndices[i]));
                            }
                        } else {
                            setActiveList(getAdListForMode(getPriceIndex(getActiveList().get(currentAdIndex))));
                        }
                    } else {
                        // Any other filled price centres a new list on its table position through
                        // buildAdList.
                        setActiveList(getAdListForMode(getPriceIndex(getActiveList().get(currentAdIndex))));
                    }

                    StringBuilder debug = new StringBuilder();
                    for (AdUtil.AdPriceEntry entry : getActiveList()) {
                        debug.append(entry.price).append(", ");
                    }
                    Log.e("AdInterstitial", "opened new ad list: " + debug.toString());
                }
                // The next round starts again at the highest price with a fresh fallback count.
                failCount = 0;
                setAdMode(0);

                String responseId = "null";
                if (getInterstitialAd() != null && getInterstitialAd().getResponseInfo() != null) {
                    responseId = getInterstitialAd().getResponseInfo().getResponseId();
                }
                AdUtil.logAdOpened(activityRef.get(), "inter", closedAdEntry.price, activityRef.get().getClass().getSimpleName(),
                        getCurrentIndex(), responseId, 0);
            }
        });
    }

    /**
     * With no ad, logs a missed show when the interval has passed, starts a new round and returns
     * without showing. With a loaded ad and the interval passed, opens the splash activity and
     * shows the ad showDelayMillis later. An ad that exists but is not loaded is neither shown nor
     * reloaded here.
     */
    public static void showAdAfterInterval(Activity ctx, long seconds) {
        final WeakReference<Activity> activityRef = new WeakReference<>(ctx);
        if (activityRef.get() == null) return;

        if (interstitialAd == null) {
            if ((System.currentTimeMillis() - lastAdTime) > (seconds * 1000L)) {
                // The last argument tells whether any ad has closed before.
                AdUtil.logAdMissed(activityRef.get(), activityRef.get().getClass().getSimpleName(), consecutiveFailCount,
                        lastAdTime != 0);
            }
            lastRequestTime = System.currentTimeMillis();
            loadInterstitial(activityRef.get(), false);
            return;
        }

        // Re-attaching binds the callbacks to the current activity.
        attachListener(activityRef.get());
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Example: with 15 seconds, an ad closed 10 s ago is refused; with lastAdTime 0 the
            // first loaded ad always passes.
            if ((System.currentTimeMillis() - lastAdTime) > (seconds * 1000L)) {
                // Show the splash screen first, then the ad after a short delay.
                final Handler handler1 = new Handler();
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, normally the main thread.
                handler1.post(() -> {
                    if (activityRef.get() != null) {
                        activityRef.get().startActivity(new Intent(activityRef.get(), AdSplashActivity.class));
                    }
                    final Handler handler2 = new Handler();
                    // The lambda reads interstitialAd when it runs, so it shows whatever ad is
                    // current after the delay; showLoadedAd requests a load instead if that ad is
                    // not ready.
                    handler2.postDelayed(() -> showLoadedAd(interstitialAd), showDelayMillis);
                });
            } else {
                Log.e("AdInterstitial", "Too frequent ad");
            }
        }
    }

    /**
     * Shows a ready ad; an ad that is not ready gets a new load request, and null does nothing.
     */
    public static void showLoadedAd(InterstitialAd ad) {
        if (ad != null && ad.isLoaded()) {
            ad.show();
            Log.e("AdInterstitial", "show mode " + adMode);
        } else if (ad != null && !ad.isLoaded()) {
            fetchAd(ad);
        }
    }

    /**
     * Requests a load on the given ad with a default request; null is ignored.
     */
    public static void fetchAd(InterstitialAd ad) {
        if (ad != null) {
            AdRequest adReq = new AdRequest.Builder().build();
            ad.loadAd(adReq);
        }
    }

    /**
     * Linear search of the table by equals, returning the first matching position or -1, which
     * buildAdList handles like a position of 5 or below.
     */
    public static int indexOfPrice(AdUtil.AdPriceEntry price) {
        for (int i = 0; i < priceTable.size(); i++) {
            if (priceTable.get(i).equals(price)) {
                return i;
            }
        }
        return -1;
    }

    // Picks count indices spread evenly over [start, end); only start if the range is too small.
    public static int[] evenlySpacedIndices(int start, int end, int count) {
        // Example: start 6, end 13, count 2 gives step 3.5 and indices 6 and 10; since range is at
        // least count, i * step rounds to at most range - 1, so end is never returned.
        int range = end - start;
        // A count of 0 gives an empty array whatever the range.
        if (count == 0) {
            return new int[0];
        }
        if (range >= count) {
            int[] result = new int[count];
            float step = (float) range / (float) count;
            for (int i = 0; i < result.length; i++) {
                result[i] = start + Math.round(i * step);
            }
            return result;
        } else {
            // e.g. start 10, end 12, count 4 returns just {10}.
            return new int[] { start };
        }
    }

    // Builds a new active list of price entries: the zero-price entry, some prices below newId and some from newId upward.
    public static List<AdUtil.AdPriceEntry> buildAdList(int newId) {
        // Every branch yields eight entries in ascending table order with the zero-price entry
        // first, matching the active list's layout.
        List<AdUtil.AdPriceEntry> result = new ArrayList<>();
        int[] spreadIndices;
        int addedCount;
        int startIndex;
        int[] baseIndices = new int[0];

        // Positions 5 or below, including -1 from a failed lookup, give the first eight table
        // entries, 0.00 to 0.30.
        if (newId <= 5) {
            for (int i = 0; i < 8; i++) {
                result.add(priceTable.get(i));
            }
            return result;
        } else if (newId <= 9) {
            // Each band sets how many prices at and above newId are taken from the seven positions
            // starting at newId (5, 4 or 3) and where the lower prices begin.
            spreadIndices = evenlySpacedIndices(newId, newId + 7, 5);
            startIndex = 3;
        } else if (newId <= 14) {
            spreadIndices = evenlySpacedIndices(newId, newId + 7, 5);
            startIndex = 6;
        } else if (newId <= 27) {
            spreadIndices = evenlySpacedIndices(newId, newId + 7, 4);
            startIndex = 7;
        } else if (newId <= 38) {
            spreadIndices = evenlySpacedIndices(newId, newId + 7, 3);
            startIndex = 11;
        } else if (newId <= 50) {
            spreadIndices = evenlySpacedIndices(newId, newId + 7, 3);
            startIndex = 13;
        } else if (newId <= 74) {
            spreadIndices = evenlySpacedIndices(newId, newId + 7, 3);
            startIndex = 16;
        } else if (newId <= 89) {
            spreadIndices = evenlySpacedIndices(newId, newId + 7, 3);
            startIndex = 21;
        } else if (newId <= 96) {
            // Near the top, 99 is used as the end, so the upper spread stops at position 98; e.g.
            // newId 96 gives 96, 97, 98.
            spreadIndices = evenlySpacedIndices(newId, 99, 3);
            startIndex = 30;
        } else {
            // Above 96 a fixed list is used: 0.00, 2.45, 6.50, 12.50, 25.00, 42.00, 46.00, 50.00.
            result.add(priceTable.get(0));
            result.add(priceTable.get(45));
            result.add(priceTable.get(62));
            result.add(priceTable.get(74));
            result.add(priceTable.get(89));
            result.add(priceTable.get(97));
            result.add(priceTable.get(98));
            result.add(priceTable.get(99));
            return result;
        }

        // The lower part fills the slots left of seven after the spread, plus the zero-price
        // entry. Example for newId 13: spread 13, 14, 16, 17, 19 and base 6, 10 give 0.00, 0.25,
        // 0.45, 0.60, 0.65, 0.75, 0.80, 0.90.
        addedCount = 7 - spreadIndices.length;
        if (newId != 0) {
            baseIndices = evenlySpacedIndices(startIndex, newId, addedCount);
            result.add(priceTable.get(0));
        }

        for (int idx : baseIndices) {
            result.add(priceTable.get(idx));
        }
        for (int idx : spreadIndices) {
            result.add(priceTable.get(idx));
        }

        // The lowest non-zero prices are replaced by the zero-price entry.
        for (int i = 0; i < result.size(); i++) {
            // A lookup result of -1 also counts as below 3 and is replaced.
            if (indexOfPrice(result.get(i)) < 3) {
                result.set(i, priceTable.get(0));
            }
        }
        return result;
    }

    /**
     * Returns eight positions spread evenly from 0 to c inclusive, or null when c is below 7.
     * Example: c = 7 gives 0 to 7; c = 13 gives 0, 2, 4, 6, 7, 9, 11, 13.
     */
    public static int[] buildSpreadIndices(int c) {
        if (c >= 7) {
            int[] indices = new int[8];
            float step = (float) c / 7.0f;
            for (int i = 0; i < 8; i++) {
                indices[i] = Math.round(i * step);
            }
            return indices;
        }
        return null;
    }

    /**
     * The thin wrappers below delegate to the methods and fields above; the setters return the
     * value they assign.
     */
    public static void requestAd(InterstitialAd ad) { fetchAd(ad); }

    public static InterstitialAd getInterstitialAd() { return interstitialAd; }
    public static InterstitialAd setInterstitialAd(InterstitialAd ad) { return interstitialAd = ad; }

    public static void registerListener(Activity ctx) { attachListener(ctx); }

    public static void reloadAd(Activity ctx, boolean refresh) { loadInterstitial(ctx, refresh); }

    public static int[] getActiveIndices() { return activeListIndices(); }

    public static int getAdMode() { return adMode; }
    public static int setAdMode(int mode) { return adMode = mode; }

    public static int[] getSpreadIndices(int score) { return buildSpreadIndices(score); }

    public static List<AdUtil.AdPriceEntry> getPriceTable() { return priceTable; }

    public static List<AdUtil.AdPriceEntry> getAdListForMode(int score) { return buildAdList(score); }

    public static List<AdUtil.AdPriceEntry> getActiveList() { return activeList; }
    /**
     * Replaces the list object itself; updatePriceList and onAdOpened then write into the new
     * list.
     */
    public static List<AdUtil.AdPriceEntry> setActiveList(List<AdUtil.AdPriceEntry> list) { return activeList = list; }

    public static int getPriceIndex(AdUtil.AdPriceEntry entry) { return indexOfPrice(entry); }

    public static boolean isRemoteEnabled() { return remoteEnabled; }

    public static long getLastRequestTime() { return lastRequestTime; }
    public static long setLastRequestTime(long time) { return lastRequestTime = time; }

    public static int getCurrentIndex() { return currentIndex; }
}
