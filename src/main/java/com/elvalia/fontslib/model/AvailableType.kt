package com.elvalia.fontslib.model

/** Whether a font pack is free or needs pro (or a rewarded ad). */
enum class AvailableType {
    FREE, PREMIUM
}
