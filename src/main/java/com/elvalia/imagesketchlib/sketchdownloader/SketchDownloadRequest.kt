package com.elvalia.imagesketchlib.sketchdownloader

import android.content.Context
import java.io.File

/** Where the downloader keeps the sketch of the photo, and the saved state that remembers it. */
class SketchDownloadRequest(context: Context, val downloaderState: DownloaderState) {
    /**
     * This is a folder in the app cache, which the system may clear.
     */
    val folder = File(context.cacheDir, "sketch")
}
