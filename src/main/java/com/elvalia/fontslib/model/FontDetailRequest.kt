package com.elvalia.fontslib.model

/** Asks for one font, by id, ready to draw with. */
data class FontDetailRequest(val fontId: String)
