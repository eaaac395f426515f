package com.elvalia.dialogslib.basic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The texts and button colours of a yes/no dialog, as resource ids (0: the theme's colour).
 * Callers name the parts either as positive/negative buttons or as title/text resource ids.
 */
@Parcelize
data class BasicActionDialogConfig(
    val title: Int,
    val positiveButtonText: Int,
    val negativeButtonText: Int,
    val positiveButtonTextColor: Int = 0,
    val negativeButtonTextColor: Int = 0
) : Parcelable {

    /**
     * Gives callers, Java ones included, a form with the three text ids only; both colours are
     * then 0.
     */
    constructor(titleResId: Int, positiveButtonTextResId: Int, negativeButtonTextResId: Int) :
        this(titleResId, positiveButtonTextResId, negativeButtonTextResId, 0, 0)
}
