/*
 * Models tools items as a serializable class hierarchy: an icon entry with a deeplink and optional
 * display fields, and an empty Unknown case.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal abstract class ToolsItemJsonData {

    /**
     * Decoded when the type discriminator is "icon"; only deeplink is required.
     */
    @Serializable
    @SerialName("icon")
    internal data class Icon(
        val deeplink: String,
        val iconUri: String? = null,
        val placeholderIconUri: String? = null,
        val hasBadge: Boolean? = null,
    ) : ToolsItemJsonData()

    @Serializable
    internal class Unknown : ToolsItemJsonData()
}
