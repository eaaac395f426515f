/*
 * Remote config fetch state; it becomes COMPLETED when fetch-and-activate finishes, whether it
 * succeeded or failed.
 */
package com.elvalia.remoteconfiglib

enum class SyncStatus {
    NOT_STARTED,
    COMPLETED
}
