package com.elvalia.filebox.core

/**
 * The course of one file's download. Completed also comes, alone, for a file that was already in the box.
 */
sealed class FileBoxResponse(val record: Record) {
    class Started(record: Record) : FileBoxResponse(record)
    /**
     * progress is the written share, 0..1, and is not sent when the length is unknown.
     */
    class Downloading(record: Record, val progress: Float) : FileBoxResponse(record)
    class Completed(record: Record, val isCached: Boolean) : FileBoxResponse(record)
    class Error(record: Record, val throwable: Throwable) : FileBoxResponse(record)
}
