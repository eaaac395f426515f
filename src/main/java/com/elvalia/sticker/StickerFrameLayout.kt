package com.elvalia.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The layer over the picture that holds the stickers and texts. A touch that no sticker takes
 * deselects them all.
 */
class StickerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Reached only for a down that no child took. Every child is unselected and redrawn so its
        // selected look goes away.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    isSelected = false
                    invalidate()
                }
            }
        }
        // A return of false here gives up the rest of the gesture.
        return super.onTouchEvent(event)
    }
}
