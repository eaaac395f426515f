/*
 * Makes a RecyclerView's smooth scroll stop with the target item centered in the visible area
 * rather than at an edge; smoothScrollToPosition hands each request to a fresh centering scroller.
 */
package com.elvalia.imagedriplib.util.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom [LinearLayoutManager] which is using [CenterSmoothScroller]
 * for smooth centered scrolling.
 */
class CenterLayoutManager(
    context: Context,
    attrs: AttributeSet,
    defStyleAttrs: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttrs, defStyleRes) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Moves the view by the gap between the box center and the view center and ignores
            // snapPreference; for example, box 0..1000 and view 100..300 give 500 - 200 = 300.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
