/*
 * Helpers for a StickerFrameLayout: one checks for StickerView children, the other scatters each
 * newly added sticker sideways and lifts it.
 */
package com.elvalia.imagestickerlib

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.sticker.StickerView
import java.util.Random
import kotlin.math.abs

fun StickerFrameLayout.hasAnyStickers(): Boolean = children.filter { it is StickerView }.toList().isNotEmpty()

fun StickerFrameLayout.randomizeStickerPosition() {
    // This replaces any earlier hierarchy listener, since a ViewGroup keeps only one.
    setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            if (child is StickerView && child.stickerBitmap != null) {
                val random = Random()
                val width = child.stickerBitmap.width
                // Example: bitmap width 400 and screen width 1080 give start -340 and end 680, so
                // xrand falls in -340..340.
                val start = (width - ScreenUtils.getScreenWidth()) / 2
                val end = abs((ScreenUtils.getScreenWidth() - width) / 2 - start)
                val xrand = start + random.nextInt(end + 1)

                child.data.canvasMatrix.postTranslate(xrand.toFloat(), -300f)
            }
        }

        override fun onChildViewRemoved(parent: View?, child: View?) {}
    })
}
