/*
 * Linear layout manager whose smooth scroll centres the item one after the requested position,
 * building a fresh centring scroller on every call.
 */
package com.elvalia.segmentationuilib.util.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class BackgroundLayoutManager(context : Context, attrs : AttributeSet,defStyleAttr:Int,defStyleRes :Int) :
    LinearLayoutManager(context,attrs,defStyleAttr,defStyleRes) {

    class BackgroundSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Returns the distance between midpoints and ignores the snap preference; box 0..1000
            // with view 100..300 gives 500 - 200 = 300.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = BackgroundSmoothScroller(recyclerView.context)
        // Shifts the target by one, so a request for position 3 centres item 4.
        smoothScroller.targetPosition = position + 1
        startSmoothScroll(smoothScroller)
    }

}
