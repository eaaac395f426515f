package com.elvalia.imageposterlib.japper

/** Whether a poster is free or needs pro (or a rewarded unlock). */
enum class AvailableType {
    /**
     * A poster whose json has pro missing or false is FREE.
     */
    FREE,
    PRO
}
