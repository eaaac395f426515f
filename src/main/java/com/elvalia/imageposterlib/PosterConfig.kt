package com.elvalia.imageposterlib

import androidx.annotation.StringRes

/** The poster screen's settings: the folder (a string resource naming it) its pictures are saved in. */
object PosterConfig {
    /**
     * A string resource id, not a path; it can be replaced before saving.
     */
    @StringRes
    var directory: Int = R.string.directory
}
