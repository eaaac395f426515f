package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor

import android.os.Parcelable
import androidx.annotation.ColorInt
import backgroundevent.BackgroundEvent
import kotlinx.parcelize.Parcelize

/** One plain colour: white or black. */
@Parcelize
data class SingleColorModel(@ColorInt val color: Int) : BackgroundEvent, Parcelable
