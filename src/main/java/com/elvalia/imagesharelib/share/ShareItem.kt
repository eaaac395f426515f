package com.elvalia.imagesharelib.share

/**
 * Where a saved file is shared to; GENERAL lets the user pick the app.
 */
enum class ShareItem {
    GENERAL
}
