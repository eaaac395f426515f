/*
 * Gives a pager one list fragment per market type, taken from the page list last passed to update,
 * and titles each page with the string for its type.
 */
package net.elvalia.marketlibrary.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ui.list.MarketListFragment

/** The market's pages: one list for each market type. */
@Suppress("DEPRECATION")
class MarketPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var pages: List<MarketType> = emptyList()

    /**
     * Replaces the page list and tells the pager to recount; getCount, getItem and getPageTitle
     * all index into this list, so positions follow the new one.
     */
    fun update(pages: List<MarketType>) {
        this.pages = pages
        notifyDataSetChanged()
    }

    override fun getCount() = pages.size

    override fun getItem(position: Int): Fragment = MarketListFragment.newInstance(pages[position])

    override fun getPageTitle(position: Int): CharSequence = context.getString(
        when (pages[position]) {
            MarketType.STICKER -> R.string.market_tab_stickers
            MarketType.FONTS -> R.string.market_tab_fonts
        }
    )
}
