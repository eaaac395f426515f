/*
 * Stand-in for the crash-reporting SDK (Bugsnag): there is no crash-report service here. start() remembers the
 * app's package; notify() writes the throwable, tagged with it, to the log instead of sending it.
 */
package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

public final class Bugsnag {
    private static String appId = "unstarted";

    private Bugsnag() {
    }

    public static void start(Context context) {
        appId = context.getPackageName();
    }

    public static void notify(Throwable throwable) {
        Log.e("Bugsnag", "report from " + appId, throwable);
    }
}
