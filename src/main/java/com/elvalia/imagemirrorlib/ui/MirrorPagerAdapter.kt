/*
 * Backs a ViewPager whose pages are views already present in the container rather than inflated
 * ones, with the page count taken from the tabs array.
 */
package com.elvalia.imagemirrorlib.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.imagemirrorlib.R

class MirrorPagerAdapter(private val tabs: Array<String>) : PagerAdapter() {

    companion object {
        private const val MIRROR_2D = 0
        private const val MIRROR_3D = 1
    }

    /**
     * Position 0 maps to the 2D list and 1 to the 3D list; any other position throws, and a
     * missing view fails the !! check.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val resId = when (position) {
            MIRROR_2D -> R.id.mirrorListView2D
            MIRROR_3D -> R.id.mirrorListView3D
            else -> throw IllegalArgumentException("$position is not implemented")
        }
        return container.findViewById<View>(resId)!!
    }

    /**
     * Holds because instantiateItem returns the page view itself.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = tabs.size

    /**
     * Upper-cases with the root locale, whatever the device language.
     */
    override fun getPageTitle(position: Int): CharSequence = tabs[position].uppercase()
}
