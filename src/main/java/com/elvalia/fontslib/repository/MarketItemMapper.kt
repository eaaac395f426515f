/*
 * Joins a font response with the user's saved font ids. Each font is flagged as downloaded and
 * indexed by id, then each market gets the fonts its id list names. The markets are returned under
 * the same status as the input resource.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.japperlib.data.Status
import functions.BiMapper
import resource.Resource

internal class MarketItemMapper :
    BiMapper<Resource<FontResponse>, List<String>, Resource<List<MarketItem>>> {
    override fun apply(
        fontResponseResource: Resource<FontResponse>,
        savedFontIds: List<String>
    ): Resource<List<MarketItem>> {
        // Null data yields an empty market list under the original status.
        val newFontResponseData = fontResponseResource.data ?: FontResponse(
            mutableListOf(),
            mutableListOf()
        )
        val linkMap = hashMapOf<String, FontItem>()
        newFontResponseData.fonts.forEach { fontItem ->
            fontItem.isDownloaded = savedFontIds.contains(fontItem.fontId)
            linkMap[fontItem.fontId] = fontItem
        }

        newFontResponseData.markets.forEach { marketItem ->
            val linkedFontItems = mutableListOf<FontItem>()

            // Ids with no matching font are skipped, a repeated id adds the same item twice, and
            // list order follows the market's own ids.
            marketItem.marketGroupItemIds.forEach { fontId ->
                linkMap[fontId]?.let {
                    linkedFontItems.add(it)
                }
            }

            marketItem.fontItemList = linkedFontItems
        }

        return when (fontResponseResource.status) {
            Status.SUCCESS -> Resource.success(newFontResponseData.markets)
            Status.ERROR -> Resource.error(newFontResponseData.markets, fontResponseResource.error!!)
            Status.LOADING -> Resource.loading(newFontResponseData.markets)
        }
    }
}
