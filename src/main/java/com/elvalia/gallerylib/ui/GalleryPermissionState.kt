/*
 * Gallery permission states, from granted or partly granted to permanently denied.
 */
package com.elvalia.gallerylib.ui

enum class GalleryPermissionState {
    GRANTED,
    PARTIAL_GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
