/*
 * DuoToneItem.origin picks ASSET when it has no url, REMOTE otherwise.
 */
package com.elvalia.duotonelib.model

enum class Origin {
    ASSET,
    REMOTE
}
