package com.elvalia.homepagelib.template.internal.mapper.topbar

/**
 * What the top bar shows where the JSON says nothing.
 */
internal class TopBarDefaults {
    /**
     * This is a plain string rather than a string resource, so it reads the same in every locale.
     */
    val text: String = "Photo Editor"
}
