package com.elvalia.deeplinklib.model

/**
 * A parsed deep link: its type (from the URI path) and its query parameters.
 */
class DeepLinkObject(
    val type: DeepLinkType,
    private val parameters: Map<String, String>
) {
    /**
     * Null when the link had no query parameter of that name.
     */
    fun getParameter(key: String): String? = parameters[key]
}
