package com.elvalia.popartlib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** [savedBitmapPath] is the cached working copy, which a recreated screen decodes instead of the source. */
@Parcelize
data class CysaTixRequestData(
    val originalFilePath: String?,
    val maxImageSize: Int,
    var selectedItemId: String? = null,
    var savedBitmapPath: String? = null
) : Parcelable
