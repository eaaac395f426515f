package com.elvalia.dialogslib.basic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The texts and button colours of a yes/no dialog, as resource ids.
 */
@Parcelize
data class BasicActionDialogConfig(
    val title: Int,
    val positiveButtonText: Int,
    val negativeButtonText: Int,
    val positiveButtonTextColor: Int,
    val negativeButtonTextColor: Int
) : Parcelable
