package com.elvalia.filebox.core

/**
 * A remote file and the local file it is kept in.
 */
data class Record(val url: String, val filePath: String) {
    /**
     * The same value as filePath.
     */
    val path: String get() = filePath
}
