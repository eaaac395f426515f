package com.elvalia.deeplinklib.model.drip

/**
 * The tab a drip link opens; c() is the value of its "tab" query parameter.
 */
enum class DeepLinkDripType(private val tabName: String) {
    OVERLAY("overlay"),
    BACKGROUND("background"),
    COLOR("color");

    fun c(): String = tabName
}
