package com.elvalia.fontslib.model


/** A font ready to draw with: its item, its file here. */
data class FontDetailResponse(val fontItem: FontItem)
