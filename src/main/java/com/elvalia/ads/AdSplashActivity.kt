/*
 * Shows a centered white-on-black message, then a main-looper Handler finishes the activity after
 * AdInterstitial.showDelayMillis.
 */
package com.elvalia.ads

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import com.elvalia.adlib.AdInterstitial
import com.elvalia.adlib.R

/**
 * The short "ad coming" screen shown before an interstitial; it closes itself when the ad is due.
 */
class AdSplashActivity : Activity() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.ad_splash_message)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.BLACK)
        })
        // finish is posted once, so the screen closes itself after the delay without any user
        // action.
        handler.postDelayed(::finish, AdInterstitial.showDelayMillis.toLong())
    }

    override fun onDestroy() {
        // Removing every pending callback keeps finish from running after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
