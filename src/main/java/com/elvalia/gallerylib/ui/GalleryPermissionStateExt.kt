package com.elvalia.gallerylib.ui

/**
 * Whether full storage permission is granted.
 */
fun GalleryPermissionState.isGranted(): Boolean {
    return this == GalleryPermissionState.GRANTED
}

/**
 * Whether only partial storage permission is granted.
 */
fun GalleryPermissionState.isPartiallyGranted(): Boolean {
    return this == GalleryPermissionState.PARTIAL_GRANTED
}

/**
 * Whether any level of storage permission is granted.
 */
fun GalleryPermissionState.isGrantedOrPartiallyGranted(): Boolean {
    // True for full or partial access; any denied state gives false.
    return isGranted() || isPartiallyGranted()
}
