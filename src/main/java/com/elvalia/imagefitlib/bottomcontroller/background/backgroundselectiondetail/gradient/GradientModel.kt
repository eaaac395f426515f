package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

import android.os.Parcelable
import androidx.annotation.ColorInt
import backgroundevent.BackgroundEvent
import kotlinx.parcelize.Parcelize

/** A gradient from the top left corner to the bottom right one. */
@Parcelize
data class GradientModel(@ColorInt val startColor: Int, @ColorInt val endColor: Int) : BackgroundEvent, Parcelable
