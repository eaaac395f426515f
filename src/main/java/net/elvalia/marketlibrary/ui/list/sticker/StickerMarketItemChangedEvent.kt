package net.elvalia.marketlibrary.ui.list.sticker

/** The sticker market's rows after a change; position -1: the whole list changed. */
data class StickerMarketItemChangedEvent(val items: List<StickerItemViewState>, val position: Int = -1)
