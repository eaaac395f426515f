package com.elvalia.texteditorlib.ui.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the text editor opens: with a text already placed, or empty. */
@Parcelize
data class TextEditorFragmentConfig(val textItemConfig: TextItemConfig? = null) : Parcelable
