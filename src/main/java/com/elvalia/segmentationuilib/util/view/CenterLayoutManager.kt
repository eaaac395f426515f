/*
 * Linear layout manager whose smooth scroll brings the requested item to the middle of the list
 * instead of an edge, using a fresh scroller per call.
 */
package com.elvalia.segmentationuilib.util.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context : Context,attrs : AttributeSet,defStyleAttr:Int,defStyleRes :Int) :
    LinearLayoutManager(context,attrs,defStyleAttr,defStyleRes) {

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Returns the distance between midpoints and ignores the snap preference; box 0..600
            // with view 500..700 gives 300 - 600 = -300, pulling the view back.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }


}
