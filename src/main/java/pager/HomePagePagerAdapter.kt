package pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The pages are the pager's own children from the layout: page 0 the cover, page 1 the native ad.
 */
class HomePagePagerAdapter : PagerAdapter() {

    override fun getCount() = 2

    override fun instantiateItem(container: ViewGroup, position: Int): Any = container.getChildAt(position)

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // the pages stay in the layout
    }

    override fun isViewFromObject(view: View, item: Any) = view === item
}
