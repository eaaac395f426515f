package com.elvalia.adlib.formats.nativead

import android.view.View
import android.widget.TextView
import com.elvalia.adlib.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Puts the ad's texts into the ad view's headline, body and action views (ids ad_headline, ad_body,
 * ad_call_to_action); a backgroundColor of -1 keeps the layout's own.
 */
fun bindNativeAd(nativeAd: NativeAd, adView: NativeAdView, backgroundColor: Int) {
    // -1 is the keep-layout marker, so opaque white (0xFFFFFFFF, also -1 as an Int) cannot be set
    // through this parameter.
    if (backgroundColor != -1) adView.setBackgroundColor(backgroundColor)
    adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)?.apply { text = nativeAd.headline }
    adView.bodyView = adView.findViewById<TextView>(R.id.ad_body)?.apply {
        text = nativeAd.body
        // A null body hides the view instead of leaving a blank line.
        visibility = if (nativeAd.body == null) View.GONE else View.VISIBLE
    }
    adView.callToActionView = adView.findViewById<TextView>(R.id.ad_call_to_action)?.apply {
        // A null call-to-action keeps the layout's own text.
        nativeAd.callToAction?.let { text = it }
    }
    // Called last, after the headline, body and action views are assigned.
    adView.setNativeAd(nativeAd)
}
