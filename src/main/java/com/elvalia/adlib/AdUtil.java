/*
 * Holds interstitial settings and event reports as static members of a class that is never
 * instantiated. A day group picks one of the three weekday tables, and getDayIndex gives today's
 * row, so a group and the date together yield two unit ids. The remote flag and the price indices
 * are read again from the default SharedPreferences on every call; nothing is cached. Each log
 * method sends one EventBox event whose parameters are Kotlin Pairs of name and value.
 */
package com.elvalia.adlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

import ads.res.strings.AdUnitStrings;
import kotlin.Pair;
import net.elvalia.analyticslib.eventbox.EventBox;

/**
 * Interstitial settings and reports: the price-floor entries, the units of the three test groups by weekday, the
 * remote price list (kept in the default preferences under "inter_remote" and "inter_remote_prices") and the
 * loaded / opened / missed events.
 */
public final class AdUtil {

    /**
     * Immutable pair of an int unit id and its price.
     */
    public static final class AdPriceEntry {
        public final int adUnitId;
        public final float price;

        public AdPriceEntry(int adUnitId, float price) {
            this.adUnitId = adUnitId;
            this.price = price;
        }
    }

    /**
     * The group chosen for the user; value is the stored int form, which fromValue reads back.
     */
    public enum AdMobDayGroup {
        NOT_SET(0), GROUP_A(1), GROUP_B(2), GROUP_C(3);

        private final int value;

        AdMobDayGroup(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search of the constants; an int that matches no group, such as 7, gives NOT_SET
         * rather than an exception.
         */
        public static AdMobDayGroup fromValue(int value) {
            for (AdMobDayGroup group : values()) {
                if (group.value == value) return group;
            }
            return NOT_SET;
        }
    }

    /** Highest floor first, the order of the ad modes. */
    public static final int[] defaultAdUnitIds = {
            AdUnitStrings.inter_2000, AdUnitStrings.inter_0900, AdUnitStrings.inter_0400, AdUnitStrings.inter_0225,
            AdUnitStrings.inter_0155, AdUnitStrings.inter_0055, AdUnitStrings.inter_0000
    };

    /** Per weekday (Sunday first), the group's two highest floors. */
    public static final int[][] groupAAdUnitIds = {
            {AdUnitStrings.inter_5000, AdUnitStrings.inter_3000}, {AdUnitStrings.inter_4600, AdUnitStrings.inter_2800},
            {AdUnitStrings.inter_4200, AdUnitStrings.inter_2600}, {AdUnitStrings.inter_3800, AdUnitStrings.inter_2400},
            {AdUnitStrings.inter_3500, AdUnitStrings.inter_2200}, {AdUnitStrings.inter_3200, AdUnitStrings.inter_2100},
            {AdUnitStrings.inter_3000, AdUnitStrings.inter_2000}
    };

    /**
     * Same layout as groupAAdUnitIds: seven rows, Sunday first, indexed by getDayIndex, each
     * holding two unit ids.
     */
    public static final int[][] groupBAdUnitIds = {
            {AdUnitStrings.inter_2500, AdUnitStrings.inter_1500}, {AdUnitStrings.inter_2400, AdUnitStrings.inter_1400},
            {AdUnitStrings.inter_2300, AdUnitStrings.inter_1300}, {AdUnitStrings.inter_2200, AdUnitStrings.inter_1200},
            {AdUnitStrings.inter_2100, AdUnitStrings.inter_1100}, {AdUnitStrings.inter_2000, AdUnitStrings.inter_1000},
            {AdUnitStrings.inter_1900, AdUnitStrings.inter_0950}
    };

    /**
     * Same seven-row, Sunday-first layout, read with the same day index.
     */
    public static final int[][] groupCAdUnitIds = {
            {AdUnitStrings.inter_1000, AdUnitStrings.inter_0500}, {AdUnitStrings.inter_0950, AdUnitStrings.inter_0475},
            {AdUnitStrings.inter_0900, AdUnitStrings.inter_0450}, {AdUnitStrings.inter_0850, AdUnitStrings.inter_0425},
            {AdUnitStrings.inter_0800, AdUnitStrings.inter_0400}, {AdUnitStrings.inter_0750, AdUnitStrings.inter_0375},
            {AdUnitStrings.inter_0700, AdUnitStrings.inter_0360}
    };

    private AdUtil() {}

    /** Today's row in the group's table. */
    public static int getDayIndex(AdMobDayGroup group) {
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so the result is 0 to 6; on a
        // Wednesday, 4 minus 1 gives row 3.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    public static boolean isRemoteEnabled(Context context) {
        // False until the key has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("inter_remote", false);
    }

    /** The remote price-table indices, comma separated; null when none are set. */
    public static int[] getRemotePriceIndices(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String stored = prefs.getString("inter_remote_prices", null);
        // A missing, empty or blank value gives null, not an empty array.
        if (stored == null || stored.trim().isEmpty()) return null;
        // String.split drops trailing empty pieces, so "2,5," yields two parts; an empty piece in
        // the middle still reaches parseInt.
        String[] parts = stored.split(",");
        int[] indices = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each piece is trimmed, so "2, 5" gives {2, 5}; a piece that is not an integer makes
            // parseInt throw NumberFormatException, which leaves this method.
            indices[i] = Integer.parseInt(parts[i].trim());
        }
        return indices;
    }

    public static void logAdLoaded(Context context, String format, float price, String screen, int mode, long loadMillis,
                                   String responseId) {
        // Reports a loaded interstitial with its price, mode, load time in milliseconds and
        // response id.
        EventBox.INSTANCE.trackEvent("ad_loaded", new Pair<>("format", format), new Pair<>("price", price),
                new Pair<>("screen", screen), new Pair<>("mode", mode), new Pair<>("load_time", loadMillis),
                new Pair<>("response_id", responseId));
    }

    public static void logAdOpened(Context context, String format, float price, String screen, int mode,
                                   String responseId, int attempt) {
        // Same fields as ad_loaded without the load time, plus the attempt number.
        EventBox.INSTANCE.trackEvent("ad_opened", new Pair<>("format", format), new Pair<>("price", price),
                new Pair<>("screen", screen), new Pair<>("mode", mode), new Pair<>("response_id", responseId),
                new Pair<>("attempt", attempt));
    }

    public static void logAdMissed(Context context, String screen, int consecutiveFails, boolean anyAdShown) {
        // Reports a screen where no ad showed, with the count of consecutive failures and the
        // anyAdShown flag.
        EventBox.INSTANCE.trackEvent("ad_missed", new Pair<>("screen", screen),
                new Pair<>("consecutive_fails", consecutiveFails), new Pair<>("any_ad_shown", anyAdShown));
    }
}
