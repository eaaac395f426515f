package com.elvalia.deeplinklib.model

/**
 * A parsed deep link: d() is its type (from the URI path), f(key) one of its query parameters.
 */
class DeepLinkObject(
    private val type: DeepLinkType,
    private val parameters: Map<String, String>
) {
    fun d(): DeepLinkType = type

    fun f(key: String): String? = parameters[key]
}
