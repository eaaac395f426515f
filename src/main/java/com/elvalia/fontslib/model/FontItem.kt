package com.elvalia.fontslib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A font: its id, name, file on the font server and whether its file is here. */
@Parcelize
data class FontItem(
    val fontId: String,
    val fontName: String,
    val fontUrl: String,
    val displayListType: DisplayListType,
    var isDownloaded: Boolean = false
) : Parcelable
