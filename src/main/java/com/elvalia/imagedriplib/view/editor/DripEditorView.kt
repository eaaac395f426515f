/*
 * Builds one tab per type in the tab config and switches the panels below the tabs. The overlay
 * type shows the drip list, and the other types show the background list, with the colour strip
 * sliding in only for the colour type. Selecting a new tab, in code or by a tap, shows its panel
 * and calls the selected listener with the type and its tab position. Tapping the tab that is
 * already shown calls the reselected listener instead. setupInitialState must run before there are
 * any tabs to tap.
 */
package com.elvalia.imagedriplib.view.editor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import com.elvalia.imagedriplib.DripSegmentationTabConfig
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.ViewSlideState
import com.elvalia.imagedriplib.view.background.BackgroundSelectionView
import com.elvalia.imagedriplib.view.drip.ImageDripSelectionView
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor

/**
 * The drip screen's controls: a tab a type (the tab config's order) over the panel of the selected one, the drip
 * list or the background list; the colour type slides the colour strip in over the backgrounds.
 */
internal class DripEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onTypeSelected: ((DripSegmentationType, Int) -> Unit)? = null
    private var onTypeReselected: ((DripSegmentationType, Int) -> Unit)? = null
    private var selectedType: DripSegmentationType? = null
    /**
     * Insertion order follows the tab config, so a key's position in this map is its tab's
     * position.
     */
    private val tabs = LinkedHashMap<DripSegmentationType, TextView>()

    /**
     * This init must stay above the view properties below, because they are looked up in the
     * inflated layout and initializers run in declaration order.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_drip_editor, this, true)
    }

    val imageDripSelectionView: ImageDripSelectionView = findViewById(R.id.imageDripSelectionView)
    val backgroundSelectionView: BackgroundSelectionView = findViewById(R.id.backgroundSelectionView)
    val colorPickerRecyclerView: ColorPickerRecyclerView = findViewById(R.id.colorPickerRecyclerView)

    fun setupInitialState(type: DripSegmentationType, tabConfig: DripSegmentationTabConfig) {
        val tabRow = findViewById<LinearLayout>(R.id.dripTabs)
        // The old tabs are cleared first, so calling this again does not add duplicates.
        tabRow.removeAllViews()
        tabs.clear()
        tabConfig.tabList.forEachIndexed { index, tabType ->
            val tab = LayoutInflater.from(context).inflate(R.layout.item_drip_tab, tabRow, false) as TextView
            tab.setText(
                when (tabType) {
                    DripSegmentationType.DRIP_OVERLAY -> R.string.drip_tab_overlay
                    DripSegmentationType.DRIP_BACKGROUND -> R.string.drip_tab_background
                    DripSegmentationType.DRIP_COLOR -> R.string.drip_tab_color
                }
            )
            tab.setOnClickListener {
                // While the colour type is shown, the background tab counts as a different tab, so
                // tapping it selects the background type and slides the strip out.
                if (tabType == selectedType) onTypeReselected?.invoke(tabType, index)
                else setSegmentationType(tabType)
            }
            tabs[tabType] = tab
            tabRow.addView(tab)
        }
        // This calls showType, not setSegmentationType, so the initial type is not reported to the
        // listener.
        showType(type)
    }

    /** Opens the type's panel and reports it as selected. */
    fun setSegmentationType(type: DripSegmentationType) {
        showType(type)
        // indexOf gives -1 for a type that has no tab.
        onTypeSelected?.invoke(type, tabs.keys.indexOf(type))
    }

    private fun showType(type: DripSegmentationType) {
        selectedType = type
        // The colour strip belongs to the background tab.
        val tabType = if (type == DripSegmentationType.DRIP_COLOR) DripSegmentationType.DRIP_BACKGROUND else type
        // For the colour type, both the background tab and the colour tab, if it exists, are
        // highlighted.
        tabs.forEach { (t, tab) -> tab.isSelected = t == tabType || t == type }
        imageDripSelectionView.visibility = if (type == DripSegmentationType.DRIP_OVERLAY) VISIBLE else GONE
        backgroundSelectionView.visibility = if (type == DripSegmentationType.DRIP_OVERLAY) GONE else VISIBLE
        // If the strip has not been laid out yet, the slide waits for its first layout; otherwise
        // it runs at once.
        colorPickerRecyclerView.doOnLayout {
            if (type == DripSegmentationType.DRIP_COLOR) colorPickerRecyclerView.slideIn() else colorPickerRecyclerView.slideOut()
        }
    }

    fun setSegmentationTypeSelectedListener(listener: ((DripSegmentationType, Int) -> Unit)?) {
        onTypeSelected = listener
    }

    fun setSegmentationTypeReselectedListener(listener: ((DripSegmentationType, Int) -> Unit)?) {
        onTypeReselected = listener
    }

    fun setColorPickingEnabled(enabled: Boolean) = colorPickerRecyclerView.setColorPickingEnabled(enabled)

    fun setSelectedColor(color: DripColor) = colorPickerRecyclerView.selectColor(color)

    fun clearColorSelection() = colorPickerRecyclerView.selectFirstItem()

    /** The colour strip is the sheet that opens over the backgrounds. */
    fun isBottomSheetVisible() = colorPickerRecyclerView.slideState == ViewSlideState.SLIDED_IN

    /**
     * This goes through setSegmentationType, so the strip slides out and the background type is
     * reported as selected.
     */
    fun hideBottomSheet() = setSegmentationType(DripSegmentationType.DRIP_BACKGROUND)
}
