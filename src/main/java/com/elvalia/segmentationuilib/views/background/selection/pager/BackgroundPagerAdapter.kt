/*
 * Feeds a view pager one page per background category, each page a BackgroundPagerItemFragment
 * built from that category's view state and titled with its translated name. Callers swap the
 * whole list at once through setCategoryItems.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState

class BackgroundPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    private val categoryItemViewStateList = ArrayList<BackgroundCategoryPagerItemViewState>()

    fun setCategoryItems(categoryItemViewStateList: List<BackgroundCategoryPagerItemViewState>) {
        this.categoryItemViewStateList.clear()
        this.categoryItemViewStateList.addAll(categoryItemViewStateList)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return BackgroundPagerItemFragment.newInstance(categoryItemViewStateList[position])
    }

    override fun getCount(): Int {
        return categoryItemViewStateList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return categoryItemViewStateList[position].translatedCategoryName
    }

    /**
     * Returning POSITION_NONE for every page makes the pager drop and rebuild all pages after
     * notifyDataSetChanged, so a replaced category list never leaves old fragments on screen.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
