/*
 * Which app storage root a FileBox folder lives under.
 */
package com.elvalia.filebox.core

enum class DirectoryType {
    CACHE,
    EXTERNAL
}
