/*
 * Narrows a font response to fonts shown in the main list or saved by the user, keeping the
 * input's status. The font list is rebuilt while the market list is passed on as is.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.data.Status
import functions.BiMapper
import resource.Resource

/**
 * Filters out font items that are neither shown in the main list nor saved by the user.
 */
internal class SavedFontFilter :
    BiMapper<Resource<FontResponse>, List<String>, Resource<FontResponse>> {

    /**
     * Performs filter operation.
     *
     * @param fontResponseResource new font response from api.
     * @param savedFonts           saved fonts for the user.
     */
    override fun apply(
        fontResponseResource: Resource<FontResponse>,
        savedFonts: List<String>
    ): Resource<FontResponse> {

        // The saved ids go into a hash set so each font's check is a constant-time lookup rather
        // than a list scan.
        val savedFontsMap = hashSetOf<String>()
        savedFonts.forEach {
            savedFontsMap.add(it)
        }

        val newFontResponseData = fontResponseResource.data
        val newFontItemList = mutableListOf<FontItem>()

        // With null data both the font list and the market list end up empty.
        newFontResponseData?.fonts?.forEach { fontItem ->
            val isDisplayMainItem = fontItem.displayListType == DisplayListType.MAIN
            val isSaved = savedFontsMap.contains(fontItem.fontId)

            // For example, a font whose type is not MAIN with id "a" survives only if "a" is among
            // the saved ids, while a MAIN font always survives.
            if (isDisplayMainItem || isSaved) {
                newFontItemList.add(fontItem)
            }
        }

        val newMarketItemList = newFontResponseData?.markets ?: mutableListOf()

        return when (fontResponseResource.status) {
            Status.SUCCESS -> {
                Resource.success(FontResponse(newFontItemList, newMarketItemList))
            }
            Status.ERROR -> {
                val newFontResponse = FontResponse(newFontItemList, newMarketItemList)
                Resource.error(newFontResponse, fontResponseResource.error!!)
            }
            Status.LOADING -> {
                Resource.loading(FontResponse(newFontItemList, newMarketItemList))
            }
        }
    }
}
