package com.elvalia.deeplinklib.model.filter

/**
 * The tab a filter link opens; c() is the value of its "tab" query parameter.
 */
enum class DeepLinkFilterType(private val tabName: String) {
    FILTER("filter"),
    GLITCH("glitch"),
    OVERLAY("overlay");

    fun c(): String = tabName
}
