package com.elvalia.fontslib.model

/** MAIN fonts are always in the text editor's list; MARKET fonts only once downloaded. */
enum class DisplayListType {
    MAIN, MARKET
}
