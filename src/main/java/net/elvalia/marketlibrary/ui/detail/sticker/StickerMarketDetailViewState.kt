package net.elvalia.marketlibrary.ui.detail.sticker

import app.resources2.StickerMarketDetail
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import resource.Resource

/** The sticker pack's detail: the pack and the last fetch or download result for it. */
data class StickerMarketDetailViewState(
    val marketDetailModel: MarketDetailModel.Sticker,
    val fetchResult: Resource<StickerMarketDetail>? = null
)
