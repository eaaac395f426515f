/*
 * Gives the keyboard pager one sticker collection fragment per tab, built from the tab list last
 * passed to setItems.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments

/** The keyboard's pages: one collection page for each category tab. */
@Suppress("DEPRECATION")
class StickerKeyboardPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var tabs: List<KeyboardTab> = emptyList()

    /**
     * Swapping the list and notifying makes the pager recount; positions then index the new list.
     */
    fun setItems(tabs: List<KeyboardTab>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    override fun getCount() = tabs.size

    override fun getItem(position: Int): Fragment {
        val category = tabs[position].category
        // Each page gets its category's id, collection metadata, an empty string and span count; a
        // span count that is not positive falls back to the fragment's default.
        return StickerCollectionFragment.newInstance(
            CollectionFragmentArguments(category.categoryId, category.collectionMetadataList, "", category.spanCount)
        )
    }
}
