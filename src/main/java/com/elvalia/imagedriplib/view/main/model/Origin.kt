package com.elvalia.imagedriplib.view.main.model

/** Where a list item comes from: nothing to load, the app's assets, or the server. */
enum class Origin {
    /**
     * Used for the "no drip" item, whose path is null.
     */
    NONE,
    ASSET,
    REMOTE
}
