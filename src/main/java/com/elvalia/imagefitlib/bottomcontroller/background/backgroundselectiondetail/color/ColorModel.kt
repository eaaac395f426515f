package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color

import android.os.Parcelable
import androidx.annotation.ColorInt
import backgroundevent.BackgroundEvent
import kotlinx.parcelize.Parcelize

/** A colour from the palette. */
@Parcelize
data class ColorModel(@ColorInt val color: Int) : BackgroundEvent, Parcelable
