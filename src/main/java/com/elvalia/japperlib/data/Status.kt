package com.elvalia.japperlib.data

/**
 * Three outcomes of a request: done, failed, or still running.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
