package com.elvalia.adlib

import android.content.Context
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import net.elvalia.analyticslib.eventbox.EventBox

/** The mediation adapter that filled the ad, or "unknown". */
fun adapterName(responseInfo: ResponseInfo?): String = responseInfo?.mediationAdapterClassName ?: "unknown"

object AdReporter {

    /** Reports the revenue of a shown ad (value in micros of its currency). */
    fun reportAdRevenue(context: Context, format: String, adUnitId: String, adapter: String, adValue: AdValue) {
        // valueMicros is sent unconverted: 1.5 units of the currency arrive as 1500000.
        EventBox.trackEvent(
            "ad_revenue",
            "format" to format,
            "ad_unit" to adUnitId,
            "adapter" to adapter,
            "value_micros" to adValue.valueMicros,
            "currency" to adValue.currencyCode
        )
    }
}
