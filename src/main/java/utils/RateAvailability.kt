package utils

import android.content.Context
import network.NetworkUtils

/**
 * Checked per call; connectivity can change after the dialog is offered.
 */
object RateAvailability {

    /**
     * Rating needs the store page, so the dialog is only offered while the device is online.
     */
    fun isAvailable(context: Context): Boolean = NetworkUtils.isNetworkAvailable(context)
}
