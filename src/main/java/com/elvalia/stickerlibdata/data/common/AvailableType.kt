package com.elvalia.stickerlibdata.data.common

/** Whether a market pack is free or needs pro (or a rewarded ad). */
enum class AvailableType {
    /**
     * Parcelize and Gson keep enums by name, so renaming a constant breaks packs already saved.
     */
    FREE, PREMIUM
}
