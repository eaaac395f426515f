/*
 * Inflates a layout that holds a tab row and two panels, builds the tabs from a tab config, and
 * reports tab taps through two listeners. setupInitialState must run before any tab exists. A tap
 * only calls a listener; the marked tab and the visible panel change only when
 * setSelectedSegmentationType is called. Exactly one of the two panels is visible after each such
 * call.
 */
package com.elvalia.portraitlib.view.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.elvalia.portraitlib.PortraitSegmentationTabConfig
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.R
import com.elvalia.portraitlib.view.color.PortraitColorSelectionView
import com.elvalia.portraitlib.view.portrait.ImagePortraitSelectionView

/**
 * The portrait screen's controls: a tab a type (the tab config's order) and the panel of the selected one, the
 * overlay list or the colours.
 */
class ImagePortraitEditControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onTypeSelected: ((PortraitSegmentationType, Int) -> Unit)? = null
    private var onTypeReselected: ((PortraitSegmentationType, Int) -> Unit)? = null
    /**
     * Kept so a tap can tell a new tab from the one already selected, and pick the matching
     * listener.
     */
    private var selectedType: PortraitSegmentationType? = null
    /**
     * Insertion-ordered, one entry per type. If a type is listed twice in the config, only its
     * last tab view is kept here for selection marking, but both views stay in the row.
     */
    private val tabs = LinkedHashMap<PortraitSegmentationType, TextView>()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_portrait_edit_controls, this, true)
    }

    fun getImagePortraitSelectionView(): ImagePortraitSelectionView = findViewById(R.id.imagePortraitSelectionView)

    fun getColorSelectionView(): PortraitColorSelectionView = findViewById(R.id.colorSelectionView)

    fun setupInitialState(type: PortraitSegmentationType, tabConfig: PortraitSegmentationTabConfig) {
        val tabRow = findViewById<LinearLayout>(R.id.portraitTabs)
        // Clearing both the row and the map lets setup run again without doubling the tabs.
        tabRow.removeAllViews()
        tabs.clear()
        tabConfig.tabList.forEachIndexed { index, tabType ->
            val tab = LayoutInflater.from(context).inflate(R.layout.item_portrait_tab, tabRow, false) as TextView
            tab.setText(
                if (tabType == PortraitSegmentationType.PORTRAIT_COLOR) R.string.text_lib_menu_color else R.string.portrait
            )
            tab.setOnClickListener {
                // The index passed to either listener is the tab's position in the config list.
                if (tabType == selectedType) onTypeReselected?.invoke(tabType, index)
                else onTypeSelected?.invoke(tabType, index)
            }
            tabs[tabType] = tab
            tabRow.addView(tab)
        }
        // Applied after the map is filled so the starting tab gets marked. A type missing from the
        // config marks no tab but still picks its panel.
        setSelectedSegmentationType(type)
    }

    fun setSelectedSegmentationType(type: PortraitSegmentationType) {
        selectedType = type
        tabs.forEach { (tabType, tab) -> tab.isSelected = tabType == type }
        val color = type == PortraitSegmentationType.PORTRAIT_COLOR
        // Any type other than PORTRAIT_COLOR shows the overlay list.
        getImagePortraitSelectionView().visibility = if (color) GONE else VISIBLE
        getColorSelectionView().visibility = if (color) VISIBLE else GONE
    }

    fun setSegmentationTypeSelectedListener(listener: ((PortraitSegmentationType, Int) -> Unit)?) {
        onTypeSelected = listener
    }

    fun setSegmentationTypeReselectedListener(listener: ((PortraitSegmentationType, Int) -> Unit)?) {
        onTypeReselected = listener
    }

    /** No panel of this view opens over the others, so back always goes to the screen. */
    fun canCloseOnBack() = false

    fun closeOnBack() {
    }
}
