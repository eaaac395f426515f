package com.elvalia.imageposterlib.model

/** Where a poster comes from: the app's assets or the remote list. */
enum class Origin {
    /**
     * ASSET posters come from the bundled posters.json, REMOTE from the URL.
     */
    ASSET,
    REMOTE
}
