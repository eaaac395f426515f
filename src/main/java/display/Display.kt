package display

import android.content.res.Resources

/** The screen's width in pixels. */
fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
