package com.elvalia.fontslib.model

/** The font server's list: every font, and the market's packs of them. */
data class FontResponse(val fonts: MutableList<FontItem>, val markets: MutableList<MarketItem>)
