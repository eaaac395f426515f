package pager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that can be kept from swiping (while there is no ad page to swipe to).
 */
class HomePageViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    var isSwipingEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent) = isSwipingEnabled && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = isSwipingEnabled && super.onTouchEvent(event)
}
