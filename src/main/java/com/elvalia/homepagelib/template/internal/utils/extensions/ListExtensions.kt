package com.elvalia.homepagelib.template.internal.utils.extensions

/** Adds the item when there is one. */
fun <T> MutableList<T>.addItems(item: T?) {
    // A null item leaves the list unchanged, so callers can pass optional entries without checking
    // them.
    if (item != null) add(item)
}
