package com.elvalia.texteditorlib.ui.data.model

import android.os.Parcelable
import com.elvalia.fontslib.model.FontItem
import kotlinx.parcelize.Parcelize

/** A text over the photo: its words and its style. */
@Parcelize
data class TextItemConfig(val textData: TextData, val textStyleData: TextStyleData) : Parcelable

/**
 * text is writable: the editor copies typed text back into it.
 */
@Parcelize
data class TextData(var text: String) : Parcelable

/** The font (by id, with its item once loaded), colours (null: none), shadow and alignment of a text. */
@Parcelize
data class TextStyleData(
    var fontId: String?,
    val fontData: FontData = FontData(),
    var color: Int,
    var strokeColor: Int? = null,
    var backgroundColor: Int? = null,
    var shadowColor: Int? = null,
    var shadowRadius: Float = 0f,
    var shadowX: Float = 0f,
    var shadowY: Float = 0f,
    var alignment: String = "center"
) : Parcelable

/**
 * fontItem is writable so a loaded font can be filled in later.
 */
@Parcelize
data class FontData(var fontItem: FontItem? = null) : Parcelable
