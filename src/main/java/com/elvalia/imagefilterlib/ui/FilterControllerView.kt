/*
 * Builds the tab row and one horizontal item list in code and shows the list of whichever tab is
 * current. The four item lists are pushed in by the set methods and only read here. Taps and seek
 * bar moves are not applied locally; they go to the registered listeners as items or item copies,
 * and the view changes only when new lists come back. All tabs share one adapter, which rebuilds
 * the shown list from currentTab on each call, so every change to the tab or to a list ends with
 * notifyDataSetChanged.
 */
package com.elvalia.imagefilterlib.ui

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adjuststate.AdjustViewState
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import com.google.android.material.tabs.TabLayout
import filterstate.FilterItemViewState
import filterstate.FilterViewState
import glitchstate.GlitchItemViewState
import glitchstate.GlitchViewState
import overlaystate.OverlayItemViewState
import overlaystate.OverlayViewState

/**
 * The filter screen's controls: the configured tabs and the chosen tab's list. The filter, glitch
 * and overlay lists start with "None"; a tap chooses an item, a tap on the chosen one reselects it,
 * and the seek bar's value goes to the chosen item (on the adjust tab, to the chosen adjustment).
 */
class FilterControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tabLayout = TabLayout(context)
    private val adapter = ItemAdapter()
    private var tabs: List<FilterTab> = emptyList()
    /**
     * Stays FILTER until setFilterTabsConfig picks a configured tab.
     */
    private var currentTab = FilterTab.FILTER

    private var filterItems: List<FilterItemViewState> = emptyList()
    private var glitchItems: List<GlitchItemViewState> = emptyList()
    private var overlayItems: List<OverlayItemViewState> = emptyList()
    private var adjustItems: List<AdjustItemViewState> = emptyList()

    /**
     * Each listener is optional; while one is unset, the matching action does nothing.
     */
    private var onTabChanged: ((FilterTab) -> Unit)? = null
    private var onFilterSelected: ((FilterItemViewState) -> Unit)? = null
    private var onFilterReselected: ((FilterItemViewState) -> Unit)? = null
    private var onFilterValueChanged: ((FilterItemViewState) -> Unit)? = null
    private var onFilterNoneSelected: (() -> Unit)? = null
    private var onGlitchSelected: ((GlitchItemViewState) -> Unit)? = null
    private var onGlitchReselected: ((GlitchItemViewState) -> Unit)? = null
    private var onGlitchValueChanged: ((GlitchItemViewState) -> Unit)? = null
    private var onGlitchNoneSelected: (() -> Unit)? = null
    private var onOverlaySelected: ((OverlayItemViewState) -> Unit)? = null
    private var onOverlayReselected: ((OverlayItemViewState) -> Unit)? = null
    private var onOverlayValueChanged: ((OverlayItemViewState) -> Unit)? = null
    private var onOverlayNoneSelected: (() -> Unit)? = null
    private var onAdjustSelected: ((AdjustItemViewState) -> Unit)? = null
    private var onAdjustValueChanged: ((AdjustItemViewState) -> Unit)? = null

    init {
        orientation = VERTICAL
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.filterControllerBackground))
        tabLayout.setTabTextColors(Color.LTGRAY, Color.WHITE)
        addView(tabLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(RecyclerView(context).apply {
            id = R.id.recyclerViewFilterItems
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@FilterControllerView.adapter
            setBackgroundColor(ContextCompat.getColor(context, R.color.filterControllerBackground))
        }, LayoutParams(LayoutParams.MATCH_PARENT, dp(104)))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag set in setFilterTabsConfig carries the tab's FilterTab, so the order of
                // the titles doesn't matter here.
                currentTab = tab.tag as FilterTab
                // The shared adapter must be told, since shownItems now reads another list.
                adapter.notifyDataSetChanged()
                onTabChanged?.invoke(currentTab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /** Shows the configured tabs and selects the given one, or the first when it isn't configured. */
    fun setFilterTabsConfig(filterTabConfig: FilterTabConfig, selectedTab: FilterTab) {
        tabs = filterTabConfig.tabs
        // tabs must not be empty, because first() throws on an empty list. Example: with the
        // config [GLITCH, ADJUST] and FILTER asked for, GLITCH is selected.
        currentTab = if (selectedTab in tabs) selectedTab else tabs.first()
        // Clears any earlier config, so calling this again doesn't duplicate tabs.
        tabLayout.removeAllTabs()
        // Adding the current tab as selected makes TabLayout select it, which runs the listener
        // above and reports the tab through onTabChanged.
        tabs.forEach { tab ->
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle(tab)).setTag(tab), tab == currentTab)
        }
        adapter.notifyDataSetChanged()
    }

    fun getCurrSelectedTab(): FilterTab = currentTab

    fun setFilterListViewState(viewState: FilterViewState) {
        // The list is replaced whole; the selection shown comes from each item's isSelected.
        filterItems = viewState.items
        adapter.notifyDataSetChanged()
    }

    fun setGlitchListViewState(viewState: GlitchViewState) {
        glitchItems = viewState.items
        adapter.notifyDataSetChanged()
    }

    fun setOverlayItemViewStateList(viewState: OverlayViewState) {
        overlayItems = viewState.items
        adapter.notifyDataSetChanged()
    }

    fun setAdjustListViewState(viewState: AdjustViewState) {
        adjustItems = viewState.adjustItemViewStates
        adapter.notifyDataSetChanged()
    }

    /** The seek bar moved: the chosen item of the shown tab takes the value. */
    fun updateSelectedItemProgress(progress: Int) {
        // The chosen item goes out as a copy with the new value. For example, progress 30 on the
        // glitch tab sends the selected glitch item with Progress(30), while the stored list keeps
        // the old value until a new view state arrives. With no selected item, nothing is sent.
        val value = FilterValue.Progress(progress)
        when (currentTab) {
            FilterTab.FILTER -> filterItems.firstOrNull { it.isSelected }?.let { onFilterValueChanged?.invoke(it.copy(filterValue = value)) }
            FilterTab.GLITCH -> glitchItems.firstOrNull { it.isSelected }?.let { onGlitchValueChanged?.invoke(it.copy(filterValue = value)) }
            FilterTab.OVERLAY -> overlayItems.firstOrNull { it.isSelected }?.let { onOverlayValueChanged?.invoke(it.copy(filterValue = value)) }
            FilterTab.ADJUST -> adjustItems.firstOrNull { it.isSelected }?.let { onAdjustValueChanged?.invoke(it.copy(filterValue = value)) }
        }
    }

    fun isAnyItemSelected(): Boolean = appliedItems().isNotEmpty()

    /**
     * Joins the names of the applied items with underscores in filter, glitch, overlay, adjust
     * order: items named A and B give "A_B", and no applied item gives an empty string.
     */
    fun getSelectedFiltersCombinedName(): String = appliedItems().joinToString("_") { it.filterData.filterName }

    /**
     * Filter, glitch and overlay items apply only when selected. An adjustment applies whenever
     * its value differs from its default, selected or not; for example, a bidirectional adjustment
     * at 50 is not applied, and at 60 it is.
     */
    private fun appliedItems(): List<ItemViewState> =
        (filterItems + glitchItems + overlayItems).filter { it.isSelected } + adjustItems.filter { it.isChanged }

    fun setOnTabChangedListener(listener: (FilterTab) -> Unit) { onTabChanged = listener }
    fun setOnFilterSelectedListener(listener: (FilterItemViewState) -> Unit) { onFilterSelected = listener }
    fun setOnFilterReselectedListener(listener: (FilterItemViewState) -> Unit) { onFilterReselected = listener }
    fun setOnFilterValueChangedListener(listener: (FilterItemViewState) -> Unit) { onFilterValueChanged = listener }
    fun setOnFilterNoneSelectedListener(listener: () -> Unit) { onFilterNoneSelected = listener }
    fun setOnGlitchSelectedListener(listener: (GlitchItemViewState) -> Unit) { onGlitchSelected = listener }
    fun setOnGlitchReselectedListener(listener: (GlitchItemViewState) -> Unit) { onGlitchReselected = listener }
    fun setOnGlitchValueChangedListener(listener: (GlitchItemViewState) -> Unit) { onGlitchValueChanged = listener }
    fun setOnGlitchNoneSelectedListener(listener: () -> Unit) { onGlitchNoneSelected = listener }
    fun setOnOverlaySelectedListener(listener: (OverlayItemViewState) -> Unit) { onOverlaySelected = listener }
    fun setOnOverlayReselectedListener(listener: (OverlayItemViewState) -> Unit) { onOverlayReselected = listener }
    fun setOnOverlayValueChangedListener(listener: (OverlayItemViewState) -> Unit) { onOverlayValueChanged = listener }
    fun setOnOverlayNoneSelectedListener(listener: () -> Unit) { onOverlayNoneSelected = listener }
    fun setOnAdjustSelectedListener(listener: (AdjustItemViewState) -> Unit) { onAdjustSelected = listener }
    fun setOnAdjustValueChangedListener(listener: (AdjustItemViewState) -> Unit) { onAdjustValueChanged = listener }

    /**
     * Gives the string resource id of the tab's title.
     */
    private fun tabTitle(tab: FilterTab) = when (tab) {
        FilterTab.FILTER -> R.string.filter_tab_filter
        FilterTab.GLITCH -> R.string.filter_tab_glitch
        FilterTab.OVERLAY -> R.string.filter_tab_overlay
        FilterTab.ADJUST -> R.string.filter_tab_adjust
    }

    /** The shown tab's items; null stands for "None" at the head of the selectable lists. */
    private fun shownItems(): List<ItemViewState?> = when (currentTab) {
        // The "None" entry shifts positions by one on these tabs: position 0 is None, and position
        // 1 is the first item.
        FilterTab.FILTER -> listOf(null) + filterItems
        FilterTab.GLITCH -> listOf(null) + glitchItems
        FilterTab.OVERLAY -> listOf(null) + overlayItems
        // The adjust tab has no None entry.
        FilterTab.ADJUST -> adjustItems
    }

    private fun onItemClicked(item: ItemViewState?) {
        // Whether a tap counts as a select or a reselect depends on the item's isSelected as it
        // was last bound.
        when (item) {
            // A null item comes only from the None entry. The ADJUST branch keeps the when
            // exhaustive, since that tab shows no None entry.
            null -> when (currentTab) {
                FilterTab.FILTER -> onFilterNoneSelected?.invoke()
                FilterTab.GLITCH -> onGlitchNoneSelected?.invoke()
                FilterTab.OVERLAY -> onOverlayNoneSelected?.invoke()
                FilterTab.ADJUST -> Unit
            }
            is FilterItemViewState -> (if (item.isSelected) onFilterReselected else onFilterSelected)?.invoke(item)
            is GlitchItemViewState -> (if (item.isSelected) onGlitchReselected else onGlitchSelected)?.invoke(item)
            is OverlayItemViewState -> (if (item.isSelected) onOverlayReselected else onOverlaySelected)?.invoke(item)
            is AdjustItemViewState -> onAdjustSelected?.invoke(item)
        }
    }

    /**
     * Converts dp to whole pixels by truncation: at density 2.625, 104 dp becomes 273 px, and 4 dp
     * becomes 10.5, cut to 10.
     */
    private fun dp(value: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private inner class ItemAdapter : RecyclerView.Adapter<ItemHolder>() {
        // shownItems is rebuilt on each call, so the count and the binding read the current tab's
        // list.
        override fun getItemCount() = shownItems().size

        // Every cell is built in code, with one view type for all tabs.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemHolder(LinearLayout(parent.context))

        override fun onBindViewHolder(holder: ItemHolder, position: Int) = holder.bind(shownItems()[position])
    }

    private inner class ItemHolder(private val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        private val image = ImageView(root.context)
        private val name = TextView(root.context)

        init {
            root.orientation = VERTICAL
            root.gravity = Gravity.CENTER_HORIZONTAL
            root.setPadding(dp(4), dp(4), dp(4), dp(4))
            // Cells are 80 dp wide and fill the list's height.
            root.layoutParams = RecyclerView.LayoutParams(dp(80), ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            root.addView(image, LayoutParams(dp(64), dp(64)))
            name.gravity = Gravity.CENTER
            name.setTextColor(Color.WHITE)
            name.textSize = 11f
            root.addView(name, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

        fun bind(item: ItemViewState?) {
            // The None entry shows as selected when no item of the tab is selected. On the adjust
            // tab this fallback never runs, since every entry there is non-null.
            val selected = item?.isSelected ?: shownItems().none { it?.isSelected == true }
            root.setBackgroundColor(
                ContextCompat.getColor(root.context, if (selected) R.color.filterItemSelected else android.R.color.transparent)
            )
            name.text = when {
                item == null -> context.getString(R.string.filter_item_none)
                // Premium items show their name through the pro string, which takes the name as
                // its argument.
                item.isPremium -> context.getString(R.string.filter_item_pro, item.filterData.filterName)
                else -> item.filterData.filterName
            }
            // The None entry, and items whose preview isn't made yet, show the placeholder.
            if (item != null && item.previewUri != Uri.EMPTY) image.setImageURI(item.previewUri)
            else image.setImageResource(R.drawable.filter_item_placeholder)
            // The click listener holds the item bound now; any list change rebinds the cells, so
            // the held item is replaced with the new one.
            root.setOnClickListener { onItemClicked(item) }
        }
    }
}
