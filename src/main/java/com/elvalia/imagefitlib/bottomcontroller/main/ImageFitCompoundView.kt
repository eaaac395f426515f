/*
 * Builds the fit screen's bottom controller entirely in code: a frame that stacks the three panels
 * in one spot, with a row of equal-width tabs below it. Taps on ratio chips, tab titles and the
 * border slider go to listeners that the host sets. A tab tap only reports its type, so the host
 * must call setSelectedType back to switch panels. The chosen ratio is kept in selectedRatio and
 * shown by recoloring the chips, and the background calls pass straight through to the background
 * panel.
 */
package com.elvalia.imagefitlib.bottomcontroller.main

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatioItemViewState
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatioModel
import com.elvalia.imagefitlib.ImageFitFragmentSavedState
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundDetailVisibilityListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureCategoryViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemViewConfiguration
import com.elvalia.imagefitlib.bottomcontroller.border.BorderModel
import zg.TextureBackgroundState

/**
 * The fit screen's bottom controller: the ratio, background and border panels, one at a time,
 * above the tabs that switch between them.
 */
class ImageFitCompoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * One chip per AspectRatio goes into this row. Wrapping it in a HorizontalScrollView lets the
     * chips scroll when they are wider than the screen.
     */
    private val ratioRow = LinearLayout(context)
    private val ratioPanel = HorizontalScrollView(context).apply { addView(ratioRow) }
    private val backgroundPanel = BackgroundTextureSelectionView(context)
    /**
     * The slider runs from 0 to 40 in whole percent; the change listener divides by 100, so the
     * border scale covers 0 to 0.4.
     */
    private val borderPanel = SeekBar(context).apply { max = MAX_BORDER_PERCENT }
    private val tabs = LinearLayout(context)
    /**
     * Keys the panels by type so that setSelectedType can show one panel and hide the others in a
     * single pass.
     */
    private val panels = mapOf(
        ImageFitSelectedType.RATIO to ratioPanel,
        ImageFitSelectedType.BACKGROUND to backgroundPanel,
        ImageFitSelectedType.BORDER to borderPanel
    )

    /**
     * Holds the default ratio until initSelection or a chip tap replaces it;
     * setAspectRatioListener reports whatever value this holds when a listener is registered.
     */
    private var selectedRatio = AspectRatio.ASPECT_INS_1_1
    private var onSelectedTypeChanged: ((ImageFitSelectedType) -> Unit)? = null
    private var aspectRatioListener: ((AspectRatioItemViewState) -> Unit)? = null
    private var borderScaleListener: ((BorderModel) -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.fitPanelBackground))
        val panelContainer = FrameLayout(context)
        // All panels share one FrameLayout cell and are centred vertically, so visibility alone
        // decides which one the user sees; every panel stays visible until setSelectedType runs.
        panels.values.forEach { panelContainer.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL)) }
        addView(panelContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The tab strip is 48 dp tall, converted to pixels through the display density: a density
        // of 2.0 gives 96 px.
        addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, (48 * resources.displayMetrics.density).toInt()))

        AspectRatio.values().forEach { ratio ->
            ratioRow.addView(TextView(context).apply {
                text = ratio.label
                // The ratio stored in the tag is what showRatioSelection compares with
                // selectedRatio to pick each chip's color.
                tag = ratio
                gravity = Gravity.CENTER
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                // Each click listener captures its own ratio from the loop, so a tap selects
                // exactly that chip's AspectRatio.
                setOnClickListener { selectRatio(ratio) }
            })
        }
        borderPanel.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Turns progress into a fraction: 25 on the slider gives BorderModel(0.25). The
                // listener is invoked on every change, whether the user dragged the slider or code
                // set its progress.
                borderScaleListener?.invoke(BorderModel(progress / 100f))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        listOf(
            ImageFitSelectedType.RATIO to R.string.fit_lib_aspect,
            ImageFitSelectedType.BACKGROUND to R.string.fit_background,
            ImageFitSelectedType.BORDER to R.string.border
        ).forEach { (type, title) ->
            tabs.addView(TextView(context).apply {
                setText(title)
                // The tag carries the type, so setSelectedType can find this tab and highlight it.
                tag = type
                gravity = Gravity.CENTER
                // Only reports the tapped type; the visible panel changes only when the host calls
                // setSelectedType.
                setOnClickListener { onSelectedTypeChanged?.invoke(type) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // Colors the chips for the default ratio, so one chip is highlighted before any selection
        // is made.
        showRatioSelection()
    }

    /** Shows the panel of the type and marks its tab. */
    fun setSelectedType(type: ImageFitSelectedType) {
        // Only the panel matching the type is visible. GONE also takes the other panels out of
        // layout, so the frame sizes itself to the visible panel's height.
        panels.forEach { (panelType, panel) -> panel.visibility = if (panelType == type) View.VISIBLE else View.GONE }
        for (index in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(index) as TextView
            // Tabs are matched by the tag set in init: the selected tab gets the blue color and
            // all the others white.
            tab.setTextColor(if (tab.tag == type) ContextCompat.getColor(context, R.color.blue) else Color.WHITE)
        }
    }

    /**
     * Restores both the open panel and the ratio, then recolors the chips. No listener is called
     * here; a listener registered afterwards still receives this ratio through
     * setAspectRatioListener.
     */
    fun initSelection(type: ImageFitSelectedType, aspectRatio: AspectRatio) {
        setSelectedType(type)
        selectedRatio = aspectRatio
        showRatioSelection()
    }

    /** Reopens the texture list if it was open when the screen was saved. */
    fun restoreState(savedState: ImageFitFragmentSavedState) {
        if (savedState.isDetailSelectionVisible) {
            backgroundPanel.showDetail()
        }
    }

    private fun selectRatio(aspectRatio: AspectRatio) {
        selectedRatio = aspectRatio
        showRatioSelection()
        // The chips are recolored before the listener is called, so the view already matches when
        // the new ratio is reported as a selected item state.
        aspectRatioListener?.invoke(AspectRatioItemViewState(AspectRatioModel(aspectRatio), true))
    }

    private fun showRatioSelection() {
        for (index in 0 until ratioRow.childCount) {
            val chip = ratioRow.getChildAt(index) as TextView
            // Enum equality between the tag and selectedRatio highlights exactly one chip in blue.
            chip.setTextColor(if (chip.tag == selectedRatio) ContextCompat.getColor(context, R.color.blue) else Color.WHITE)
        }
    }

    fun setOnImageFitSelectedTypeChanged(listener: (ImageFitSelectedType) -> Unit) {
        onSelectedTypeChanged = listener
    }

    /** The listener hears the current ratio at once, so a restored ratio reaches it too. */
    fun setAspectRatioListener(listener: (AspectRatioItemViewState) -> Unit) {
        aspectRatioListener = listener
        // Calls the new listener at once with the current ratio, so a ratio restored earlier by
        // initSelection reaches it without a tap.
        listener(AspectRatioItemViewState(AspectRatioModel(selectedRatio), true))
    }

    fun setBorderScaleListener(listener: (BorderModel) -> Unit) {
        borderScaleListener = listener
    }

    fun setBackgroundListener(listener: BackgroundTextureSelectionView.BackgroundListener) {
        backgroundPanel.setBackgroundListener(listener)
    }

    fun setBackgrounDetailVisibilityListener(listener: BackgroundDetailVisibilityListener) {
        backgroundPanel.setBackgroundDetailVisibilityListener(listener)
    }

    /**
     * Answers from the background panel, which owns the texture detail list.
     */
    fun isDetailVisible(): Boolean = backgroundPanel.isDetailVisible()

    fun hideDetail() {
        backgroundPanel.hideDetail()
    }

    fun setTextureSelection(textureSelection: TextureItemViewConfiguration) {
        backgroundPanel.setTextureSelection(textureSelection)
    }

    fun setCategoryViewState(categoryViewState: TextureCategoryViewState) {
        backgroundPanel.setCategoryViewState(categoryViewState)
    }

    fun setBackgroundState(backgroundState: TextureBackgroundState) {
        backgroundPanel.setBackgroundState(backgroundState)
    }

    companion object {
        /**
         * The slider's top value in percent; 40 maps to a border scale of 0.4.
         */
        private const val MAX_BORDER_PERCENT = 40
    }
}
