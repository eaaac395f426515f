package com.elvalia.imagefilterlib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The value an item is applied with: a seek bar progress (0..100).
 */
sealed class FilterValue : Parcelable {
    @Parcelize
    data class Progress(val progress: Int) : FilterValue()
}
