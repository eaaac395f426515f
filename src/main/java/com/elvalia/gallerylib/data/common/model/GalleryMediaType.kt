/*
 * Kinds of gallery media, with ALL as a value beside IMAGE and VIDEO.
 */
package com.elvalia.gallerylib.data.common.model

enum class GalleryMediaType {
    IMAGE,
    VIDEO,
    ALL
}
