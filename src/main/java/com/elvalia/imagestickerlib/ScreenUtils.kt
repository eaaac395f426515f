package com.elvalia.imagestickerlib

import android.content.res.Resources

/** The screen's size in pixels. */
object ScreenUtils {
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
