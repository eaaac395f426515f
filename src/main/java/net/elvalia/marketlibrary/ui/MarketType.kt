package net.elvalia.marketlibrary.ui

/** The market's pages. */
enum class MarketType {
    /**
     * Names go into parcels and arguments, so renaming one breaks restored state.
     */
    STICKER, FONTS
}
