package com.elvalia.doubleexposurelib.model

/** Where a mask comes from: the app's assets or the remote list. */
enum class Origin {
    /**
     * ASSET masks come before REMOTE ones in the loaded list.
     */
    ASSET,
    REMOTE
}
