package com.elvalia.imagesketchlib.sketchmode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.SketchModeChange

/**
 * The row of sketch modes (each button's tag names its mode) and the Adjust button that opens the
 * mode's edit panel. The chosen mode is written to the shared saved state, where the panel reads it.
 */
class SketchModeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var showSketchEditViewListener: (() -> Unit)? = null
    private var sketchModeChangeListener: ((SketchModeChange) -> Unit)? = null
    private var savedState = SketchEditFragmentSavedState()

    private val modeViews: List<View>
    private val adjustView: View

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_sketch_mode, this)
        modeViews = listOf(R.id.sketchModeNone, R.id.sketchModeBlackWhite, R.id.sketchModeColor, R.id.sketchModeBackground)
            .map { id -> findViewById<View>(id).apply { setOnClickListener { selectMode(modeOf(this), restore = false) } } }
        adjustView = findViewById<View>(R.id.sketchModeAdjust).apply {
            setOnClickListener { showSketchEditViewListener?.invoke() }
        }
        updateSketchModeView()
    }

    fun setOnShowSketchEditViewListener(listener: () -> Unit) {
        showSketchEditViewListener = listener
    }

    fun setOnSketchModeChangeListener(listener: (SketchModeChange) -> Unit) {
        sketchModeChangeListener = listener
    }

    /** Takes the screen's saved state; a mode kept there is chosen again, and its panel reopened if it was open. */
    fun setFragmentSketchEditFragmentSavedState(savedState: SketchEditFragmentSavedState) {
        this.savedState = savedState
        if (savedState.sketchMode != SketchMode.SKETCH_NONE) {
            val reopen = savedState.sketchLoading
            selectMode(savedState.sketchMode, restore = true)
            if (reopen) showSketchEditViewListener?.invoke()
        }
        updateSketchModeView()
    }

    fun updateSketchModeView() {
        modeViews.forEach { it.isSelected = modeOf(it) == savedState.sketchMode }
        adjustView.visibility = if (savedState.sketchMode == SketchMode.SKETCH_NONE) View.INVISIBLE else View.VISIBLE
    }

    private fun selectMode(sketchMode: SketchMode, restore: Boolean) {
        savedState.updateSketchMode(sketchMode)
        updateSketchModeView()
        sketchModeChangeListener?.invoke(SketchModeChange(sketchMode, restore))
    }

    private fun modeOf(view: View): SketchMode = SketchMode.valueOf(view.tag as String)
}
