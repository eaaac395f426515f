package com.elvalia.segmentationuilib.views.main.model

/** Where an item's pictures come from: the app's assets or the server. */
enum class Origin {
    ASSET,
    REMOTE
}
