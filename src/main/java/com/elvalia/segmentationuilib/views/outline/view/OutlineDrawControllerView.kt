/*
 * Groups four selection views for an outline's colour, dash, shape and text, and shows one at a
 * time. Each child's change callback is wrapped in an OutlineDrawData that carries uniqueId, the
 * child's change type and its payload. The wrapper goes to outlineViewDataChangedListener, so the
 * parent gets one stream for all four. resetViews restores defaults and shows the colour view
 * without a SELECT. showSelectedType hides all four and then opens the requested one.
 */
package com.elvalia.segmentationuilib.views.outline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import com.elvalia.segmentationuilib.views.outline.data.OutlineDrawType
import e.h.c.e.hide
import e.h.t0.OutlineResourceLayouts
import e.h.t0.a0.d.g.OutlineColorDrawData
import e.h.t0.a0.d.g.OutlineDashDrawData
import e.h.t0.a0.d.g.OutlineDrawData
import e.h.t0.a0.d.g.OutlineShapeDrawData
import e.h.t0.a0.d.g.OutlineTextDrawData
import e.h.t0.v.OutlineDrawControllerViewBinding

class OutlineDrawControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var outlineViewDataChangedListener: ((outlineDataChangeType: OutlineDrawData) -> Unit)? =
        null

    private val binding: OutlineDrawControllerViewBinding

    /**
     * Each callback reads this when it fires, not when it is registered, so setting it after
     * construction tags every later event.
     */
    var uniqueId = ""

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            OutlineResourceLayouts.view_outline_draw_controller, this, true
        )

        // The four wrappers below differ only in which child they hook and the payload type they
        // pass on.
        binding.outlineColorSelectionView.colorDrawDataChangedListener =
            { outlineDataChangeType: OutlineDataChangeType, outlineColorDrawData: OutlineColorDrawData ->
                outlineViewDataChangedListener?.invoke(
                    OutlineDrawData(uniqueId, outlineDataChangeType, outlineColorDrawData)
                )
            }

        binding.outlineDashSelectionView.dashDrawDataChangedListener =
            { outlineDataChangeType: OutlineDataChangeType, outlineDashDrawData: OutlineDashDrawData ->
                outlineViewDataChangedListener?.invoke(
                    OutlineDrawData(uniqueId, outlineDataChangeType, outlineDashDrawData)
                )
            }

        binding.outlineShapeSelectionView.shapeDrawDataChangedListener =
            { outlineDataChangeType: OutlineDataChangeType, outlineShapeDrawData: OutlineShapeDrawData ->
                outlineViewDataChangedListener?.invoke(
                    OutlineDrawData(uniqueId, outlineDataChangeType, outlineShapeDrawData)
                )
            }

        binding.outlineTextSelectionView.textDrawDataChangedListener =
            { outlineDataChangeType: OutlineDataChangeType, outlineTextDrawData: OutlineTextDrawData ->
                outlineViewDataChangedListener?.invoke(
                    OutlineDrawData(uniqueId, outlineDataChangeType, outlineTextDrawData)
                )
            }
    }

    /**
     * Defaults are restored before visibility is set. showView(false) shows the colour view
     * without the SELECT that showSelectedType(COLOR) would send.
     */
    fun resetViews() {
        binding.outlineColorSelectionView.resetToDefault()
        binding.outlineDashSelectionView.resetSeekBars()
        binding.outlineShapeSelectionView.resetSeekBars()
        binding.outlineTextSelectionView.ensureDefaultSelection()

        binding.outlineColorSelectionView.showView(false)
        hide(binding.outlineDashSelectionView)
        hide(binding.outlineShapeSelectionView)
        hide(binding.outlineTextSelectionView)
    }

    /**
     * All four are hidden before the case for the requested type runs. COLOR reopens its view and
     * emits a SELECT through the chain above, and a value with no case leaves all four hidden.
     */
    fun showSelectedType(outlineDrawType: OutlineDrawType) {
        hide(binding.outlineColorSelectionView)
        hide(binding.outlineDashSelectionView)
        hide(binding.outlineShapeSelectionView)
        hide(binding.outlineTextSelectionView)

        when (outlineDrawType) {
            OutlineDrawType.COLOR -> {
                binding.outlineColorSelectionView.showView(true)
            }
            OutlineDrawType.DASH -> {
                binding.outlineDashSelectionView.selectDefault()
            }
            OutlineDrawType.SHAPE -> {
                binding.outlineShapeSelectionView.selectDefault()
            }
            OutlineDrawType.TEXT -> {
                binding.outlineTextSelectionView.notifySelected()
            }
            else -> {}
        }
    }
}
