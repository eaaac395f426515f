package com.elvalia.stickerlibdata.data

/** The kinds of app a sticker category can be offered in. */
enum class AppType {
    /**
     * Gson and valueOf use the constant names, so renaming one breaks values stored by name.
     */
    PHOTO, VIDEO
}
