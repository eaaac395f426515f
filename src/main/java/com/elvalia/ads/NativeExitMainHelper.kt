/*
 * Builds an AlertDialog with save, discard and cancel buttons, and adds the native ad view only
 * when AdManager holds a Loaded ad. show keeps the dialog so that dismiss can close it.
 */
package com.elvalia.ads

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.R
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.bindNativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The exit question of an editing screen, with the app's native ad: save (the screen's save action), leave without
 * saving, or stay.
 */
class NativeExitMainHelper(private val activity: Activity, private val onSave: Runnable) {

    private var dialog: AlertDialog? = null

    fun show() {
        val builder = AlertDialog.Builder(activity)
            .setMessage(R.string.exit_save_question)
            .setPositiveButton(R.string.exit_save) { _, _ -> onSave.run() }
            .setNeutralButton(R.string.exit_discard) { _, _ -> activity.finish() }
            .setNegativeButton(android.R.string.cancel, null)
        (AdManager.currentNativeAd() as? NativeAdState.Loaded)?.let { state ->
            val adView = activity.layoutInflater.inflate(R.layout.admob_native_ad_no_media, null) as NativeAdView
            bindNativeAd(state.nativeAd, adView, -1)
            builder.setView(adView)
        }
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        // Cleared so that a second dismiss does nothing and a later show starts fresh.
        dialog = null
    }
}
