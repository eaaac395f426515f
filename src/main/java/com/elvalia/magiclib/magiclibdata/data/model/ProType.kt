package com.elvalia.magiclib.magiclibdata.data.model

import com.google.gson.annotations.SerializedName

/** How the list offers its pro styles: behind the purchase screen. */
enum class ProType {
    /**
     * Gson maps the JSON value "paywall" to this constant; any other value is read as null.
     */
    @SerializedName("paywall")
    PAYWALL
}
