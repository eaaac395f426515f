/*
 * Storage access levels: full, partial or none at all.
 */
package com.elvalia.gallerylib.ui.common.data

enum class StoragePermissionState {
    FULL_ACCESS,
    PARTIALLY_GRANTED,
    DENIED
}
