package net.elvalia.marketlibrary.ui

import android.content.Context
import android.view.View
import billing.NetworkUtils

/** The market's pro button: shown while the app is not pro, read when it is bound. */
class ProButtonState {
    /**
     * Checked with the application context on every call, so a purchase shows on the next bind.
     */
    fun proButtonVisibility(context: Context): Int =
        if (NetworkUtils.isAppPro(context.applicationContext)) View.GONE else View.VISIBLE
}
