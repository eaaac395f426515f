/*
 * Receives a font detail result, stores its font item on the text config and asks the fragment to
 * apply the font with the config's style and text data. A result without data leaves fontItem
 * null, and fontId must already be set because it is read with !!.
 */
package com.elvalia.texteditorlib.ui.fragment

import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig
import resource.Resource

internal class FontLoadCallback(
    private val textItemConfig: TextItemConfig,
    private val fragment: TextEditorFragment
) : (Resource<FontDetailResponse?>) -> Unit {
    override fun invoke(it: Resource<FontDetailResponse?>) {
        applyFontResponse(it)
    }

    private fun applyFontResponse(it: Resource<FontDetailResponse?>) {
        textItemConfig.textStyleData.fontData.fontItem = it.data?.fontItem
        fragment.applyFont(
            textItemConfig.textStyleData.fontId!!,
            textItemConfig.textStyleData,
            textItemConfig.textData
        )
    }

}
