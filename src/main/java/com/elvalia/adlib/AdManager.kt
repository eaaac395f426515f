package com.elvalia.adlib

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The app's entry to its ads. Screens report when they resume, so a full-screen ad has a live
 * activity to show over.
 */
object AdManager {
    private var resumedActivity: WeakReference<Activity>? = null

    fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
    }
}
