/*
 * Names the two slide positions of a view: slid in and slid out.
 */
package com.elvalia.imagedriplib

enum class ViewSlideState {
    SLIDED_IN,
    SLIDED_OUT
}
