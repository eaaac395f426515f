package com.elvalia.filebox.core

/**
 * The same course as FileBoxResponse, seen per item: a file served from the box is Cached, which is also a
 * Success.
 */
sealed class FileBoxResult(val record: Record) {
    class Loading(record: Record, val progress: Float) : FileBoxResult(record)
    open class Success(record: Record) : FileBoxResult(record) {
        val item: Record get() = record
    }
    /**
     * Test Cached before Success in a when, since every Cached is also a Success.
     */
    class Cached(record: Record) : Success(record)
    class Error(record: Record, val exception: Throwable) : FileBoxResult(record)
}
