/*
 * Decodes the top bar part of the template.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.common.model

import kotlinx.serialization.Serializable

/**
 * An absent badge decodes as an empty BadgeData rather than null.
 */
@Serializable
internal data class TopBarJsonData(
    val icon: IconData? = null,
    val badge: BadgeData = BadgeData()
) {
    /**
     * name is required whenever an icon object is present.
     */
    @Serializable
    data class IconData(val name: String, val deeplink: String? = null)

    /**
     * A null text shows the library's own badge text.
     */
    @Serializable
    data class BadgeData(val text: String? = null, val deeplink: String? = null)
}
