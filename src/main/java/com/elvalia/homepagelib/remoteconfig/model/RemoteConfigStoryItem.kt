/*
 * Holds the raw type string of one remote story entry, which may be null.
 */
package com.elvalia.homepagelib.remoteconfig.model

data class RemoteConfigStoryItem(
    val type: String?
)
