package com.elvalia.duotonelib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** [savedFilePath] is the cached working copy, which a recreated screen decodes instead of the source. */
@Parcelize
data class DuoToneRequestData(
    val sourceFilePath: String?,
    val maxBitmapSize: Int,
    var selectedItemId: String?,
    var savedFilePath: String? = null
) : Parcelable
