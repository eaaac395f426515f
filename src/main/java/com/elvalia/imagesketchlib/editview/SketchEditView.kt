/*
 * Runs the edit panel of the current sketch mode as a small state holder over plain views. Callers
 * set listeners and share the saved state. show snapshots the current selection, and taps on
 * items, the slider, control and brush buttons update local fields and then call the matching
 * listener. fillItems rebuilds the item row on each selection, showing backgrounds in the
 * single-background mode and colours otherwise. Cancel replays the snapshot through the same
 * listeners before hiding, while done only hides.
 */
package com.elvalia.imagesketchlib.editview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elvalia.filebox.core.LoadingState
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.background.SingleBackgroundDataDownloader
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlState
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchview.BrushType
import com.elvalia.imagesketchlib.util.HexColorParser
import sketchitem.SketchBackgroundItemViewState
import sketchitem.SketchItemViewState

/**
 * The panel of a sketch mode: its line colours (or backgrounds, in the single-background mode),
 * the brush, and the slider for the line strength or opacity. Done keeps the changes, cancel (or
 * back) puts back what was chosen when the panel opened.
 */
class SketchEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var itemListener: ((SketchItemViewState) -> Unit)? = null
    private var progressListener: ((ProgressViewState) -> Unit)? = null
    private var hideListener: (() -> Unit)? = null
    private var brushTypeListener: ((BrushType) -> Unit)? = null
    private var progressControlListener: ((ProgressControlState) -> Unit)? = null
    /**
     * Shared with the caller: show reads the mode from it, and updateSketchEditViewState returns
     * early while it is null.
     */
    private var savedState: SketchEditFragmentSavedState? = null

    /**
     * Each hex string is paired by position with the parsed colour at the same index.
     */
    private val colors = resources.getStringArray(R.array.sketch_colors).toList().let { hexColors ->
        HexColorParser.parseColors(hexColors).mapIndexed { index, color -> SketchColorItemViewState(hexColors[index], color) }
    }
    private val backgrounds = resources.getStringArray(R.array.sketch_backgrounds).map { SketchBackgroundItemViewState(it, it) }

    private var sketchMode = SketchMode.SKETCH_NONE
    private var selectedColor: SketchColorItemViewState? = null
    private var selectedBackground: SketchBackgroundItemViewState? = null
    private var progressViewState = ProgressViewState()
    private var progressControlState = ProgressControlState.THICKNESS
    private var brushType = BrushType.NORMAL
    /**
     * The selection as it stood when show ran; cancel compares against it and hands back only what
     * changed.
     */
    private var openedWith: Triple<SketchColorItemViewState?, SketchBackgroundItemViewState?, ProgressViewState>? = null

    private val itemsContainer: LinearLayout
    private val seekBar: SeekBar
    private val controlViews: Map<ProgressControlState, View>
    private val brushViews: Map<BrushType, View>

    init {
        orientation = VERTICAL
        visibility = GONE
        inflate(context, R.layout.view_sketch_edit, this)
        itemsContainer = findViewById(R.id.sketchItemsContainer)
        seekBar = findViewById(R.id.sketchProgressSeekBar)
        controlViews = mapOf(
            ProgressControlState.THICKNESS to findViewById(R.id.sketchControlThickness),
            ProgressControlState.OPACITY to findViewById(R.id.sketchControlOpacity)
        )
        brushViews = mapOf(
            BrushType.NORMAL to findViewById(R.id.sketchBrushNormal),
            BrushType.HORIZONTAL to findViewById(R.id.sketchBrushHorizontal),
            BrushType.VERTICAL to findViewById(R.id.sketchBrushVertical)
        )
        controlViews.forEach { (state, view) -> view.setOnClickListener { selectProgressControl(state) } }
        brushViews.forEach { (type, view) -> view.setOnClickListener { selectBrushType(type) } }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags count. refreshControls sets the seek bar's progress in code, and
                // without this check that would echo back as a change.
                if (fromUser) setProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        findViewById<View>(R.id.sketchEditCancel).setOnClickListener { cancel() }
        findViewById<View>(R.id.sketchEditDone).setOnClickListener { hide() }
        // Draws the start state: THICKNESS and NORMAL marked, slider at the default strength of
        // 50.
        refreshControls()
    }

    fun setOnSketchItemViewStateChangeListener(listener: (SketchItemViewState) -> Unit) {
        itemListener = listener
    }

    fun setOnProgressViewStateChangeListener(listener: (ProgressViewState) -> Unit) {
        progressListener = listener
    }

    fun setOnSketchEditViewHideListener(listener: () -> Unit) {
        hideListener = listener
    }

    fun setOnBrushTypeChangeListener(listener: (BrushType) -> Unit) {
        brushTypeListener = listener
    }

    fun setOnProgressControlModeChanged(listener: (ProgressControlState) -> Unit) {
        progressControlListener = listener
    }

    fun setFragmentSketchEditFragmentSavedState(savedState: SketchEditFragmentSavedState) {
        this.savedState = savedState
    }

    /**
     * Built from the item id with urlOf, so it matches what SingleBackgroundDataDownloader
     * fetches; null when nothing is picked.
     */
    fun getSelectedBackgroundUrl(): String? = selectedBackground?.let { SingleBackgroundDataDownloader.urlOf(it.id) }

    fun getSelectedColorStr(): String? = selectedColor?.colorStr

    fun isShowing(): Boolean = visibility == VISIBLE

    /** Opens on the mode the mode row chose; a new mode starts from fresh slider values, as the view model does. */
    fun show() {
        // The saved state wins when present. A mode change resets the sliders to 50 and 100,
        // tagged with the new mode.
        val chosenMode = savedState?.sketchMode ?: sketchMode
        if (chosenMode != sketchMode) {
            sketchMode = chosenMode
            progressViewState = ProgressViewState(sketchMode = chosenMode)
        }
        // The snapshot is taken after that reset, so cancel brings back a new mode's fresh
        // defaults, not the old mode's values.
        openedWith = Triple(selectedColor, selectedBackground, progressViewState)
        fillItems()
        refreshControls()
        visibility = VISIBLE
    }

    fun cancel() {
        // Only differences are replayed. A colour or background that was null at open is not
        // undone; otherwise selectItem reselects it and notifies itemListener. A changed progress
        // goes back through progressListener as a copy.
        openedWith?.let { (color, background, progress) ->
            if (color != null && color != selectedColor) selectItem(color)
            if (background != null && background != selectedBackground) selectItem(background)
            if (progress != progressViewState) {
                progressViewState = progress
                progressListener?.invoke(progress.copy())
            }
        }
        hide()
    }

    /** A mode given back by the saved state: the panel takes its colour, background, sliders and control again. */
    fun updateSketchEditViewState(sketchMode: SketchMode) {
        this.sketchMode = sketchMode
        // Without a shared saved state only the mode is taken. Colour and background are matched
        // by string, and one with no match keeps the current selection.
        val state = savedState ?: return
        colors.firstOrNull { it.colorStr == state.sketchColor }?.let(::selectItem)
        backgrounds.firstOrNull { it.name == state.backgroundUrl }?.let(::selectItem)
        state.progressState?.let {
            // The restored sliders are re-tagged with the given mode. The listener gets a copy, so
            // changing its fields cannot alter the panel's own object.
            progressViewState = it.copy(sketchMode = sketchMode)
            progressListener?.invoke(progressViewState.copy())
        }
        state.progressControlMode?.let { progressControlState = it }
        fillItems()
        refreshControls()
    }

    /** A background's download step: it shows faded until it has come. */
    fun setSingleBackgroundItem(item: SketchBackgroundItemViewState) {
        // Finds the item's view by the tag fillItems gave it. No match, e.g. while colours are
        // showing, changes nothing. Loading fades the item to 0.5, and any other state shows it at
        // full alpha.
        itemsContainer.findViewWithTag<View>(item.id)?.alpha =
            if (item.sketchViewState?.state is LoadingState.Loading) 0.5f else 1f
    }

    private fun hide() {
        visibility = GONE
        hideListener?.invoke()
    }

    /**
     * Each selection rebuilds the whole row so the accent stroke moves to the new item; an item of
     * any other type is only passed on.
     */
    private fun selectItem(item: SketchItemViewState) {
        when (item) {
            is SketchColorItemViewState -> selectedColor = item
            is SketchBackgroundItemViewState -> selectedBackground = item
        }
        itemListener?.invoke(item)
        fillItems()
    }

    private fun setProgress(value: Int) {
        // The slider writes whichever value the active control points at, e.g. under OPACITY a
        // drag to 30 sets opacity 30 and leaves progress as it was.
        progressViewState = when (progressControlState) {
            ProgressControlState.THICKNESS -> progressViewState.copy(progress = value)
            ProgressControlState.OPACITY -> progressViewState.copy(opacity = value)
        }
        progressListener?.invoke(progressViewState.copy())
    }

    private fun selectProgressControl(state: ProgressControlState) {
        progressControlState = state
        refreshControls()
        progressControlListener?.invoke(state)
    }

    private fun selectBrushType(type: BrushType) {
        brushType = type
        refreshControls()
        brushTypeListener?.invoke(type)
    }

    private fun refreshControls() {
        controlViews.forEach { (state, view) -> view.isSelected = state == progressControlState }
        brushViews.forEach { (type, view) -> view.isSelected = type == brushType }
        seekBar.progress = when (progressControlState) {
            ProgressControlState.THICKNESS -> progressViewState.progress
            ProgressControlState.OPACITY -> progressViewState.opacity
        }
    }

    private fun fillItems() {
        // Old views are dropped and new ones made, which also resets any fade set by
        // setSingleBackgroundItem.
        itemsContainer.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.sketch_item_size)
        val items: List<SketchItemViewState> = if (sketchMode == SketchMode.SKETCH_SINGLE_BG) backgrounds else colors
        // An item gets the accent stroke when it equals either selection; colour items, a data
        // class, compare by value.
        items.forEach { item ->
            val selected = item == selectedColor || item == selectedBackground
            // Background items are twice as wide as colour items, with a fifth of the size as a
            // gap after each, e.g. size 40 gives 80 by 40 and an 8 px gap.
            itemsContainer.addView(TextView(context).apply {
                tag = item.id
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.sketchText))
                text = (item as? SketchBackgroundItemViewState)?.name
                background = GradientDrawable().apply {
                    // Colour items fill with their own colour. Backgrounds fill with the plain
                    // item colour and show their name as text.
                    setColor((item as? SketchColorItemViewState)?.color ?: ContextCompat.getColor(context, R.color.sketchItem))
                    // The stroke is a tenth of the item size, e.g. 4 px for 40 px items. It stays
                    // transparent when unselected so every item keeps the same size.
                    setStroke(size / 10, if (selected) ContextCompat.getColor(context, R.color.sketchAccent) else Color.TRANSPARENT)
                }
                setOnClickListener { selectItem(item) }
            }, LayoutParams(if (item is SketchBackgroundItemViewState) size * 2 else size, size).apply { marginEnd = size / 5 })
        }
    }
}
