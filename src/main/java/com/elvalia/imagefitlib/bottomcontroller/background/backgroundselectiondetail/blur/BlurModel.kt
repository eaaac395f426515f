package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur

import android.os.Parcelable
import backgroundevent.BackgroundEvent
import kotlinx.parcelize.Parcelize

/** The picture itself, blurred, behind it; the picture is shrunk by [blurLevel] before it is enlarged. */
@Parcelize
data class BlurModel(val blurLevel: Int = 16) : BackgroundEvent, Parcelable
