package com.elvalia.reviewlib

/**
 * EARLY_RETURN: the request was not due yet; COMPLETE: the review flow ran; FAILURE: it could not.
 */
enum class ReviewResult {
    EARLY_RETURN,
    COMPLETE,
    FAILURE
}
