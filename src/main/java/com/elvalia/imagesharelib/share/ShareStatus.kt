/*
 * Outcome of a share attempt: shared, no app to take it, or failed.
 */
package com.elvalia.imagesharelib.share

enum class ShareStatus {
    SHARED,
    NO_APP_FOUND,
    ERROR
}
