/*
 * Hosts an outline main view, which takes the OutlineDrawData list, and an outline edit view, and
 * moves between three states: none, main and edit. toggleEditMode goes forward (none to main, main
 * to edit) and updateViewState goes one step back (edit to main, main to none). Each step reports
 * the new OutlineViewType and swaps which control container sits in contentContainer. Deletions in
 * the main view and data from the edit view's OutlineDrawControllerView are forwarded through
 * outlineViewDataChangedListener.
 */
package com.elvalia.segmentationuilib.views.outline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import com.elvalia.segmentationuilib.views.outline.data.OutlineViewType
import e.h.t0.OutlineResourceIds
import e.h.t0.OutlineResourceLayouts
import e.h.t0.a0.d.g.OutlineDrawData
import e.h.t0.a0.d.g.OutlineEmptyDrawData
import e.h.t0.v.OutlineControllerViewBinding
import e.h.t0.v.OutlineEditControlsBinding
import e.h.t0.v.OutlineMainControlsBinding

class OutlineControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var currentOutlineViewTypeChangeListener: ((outlineViewType: OutlineViewType) -> Unit)? = null
    var newPathRequestListener: (() -> Unit)? = null

    var outlineViewDataChangedListener: ((outlineViewData: OutlineDrawData) -> Unit)? =
        null

    var onCancelClickedListener: (() -> Unit)? = null
    var onApplyClickedListener: (() -> Unit)? = null

    private val binding: OutlineControllerViewBinding

    /**
     * Added after the inflated layout, so it is drawn above it; it receives whichever control
     * container matches the current state.
     */
    private val contentContainer: FrameLayout
    private val mainViewContainer: FrameLayout
    private val editViewContainer: FrameLayout

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            OutlineResourceLayouts.view_outline_controller,
            this, true
        )

        contentContainer = FrameLayout(context)
        addView(contentContainer)
        // Not attached here; the state methods add and remove them from contentContainer.
        mainViewContainer = FrameLayout(context)
        editViewContainer = FrameLayout(context)

        val holderAddOutline =
            binding.outlineMainView.findViewCached(OutlineResourceIds.holderAddOutline) as FrameLayout
        // The new-path request is sent before toggleEditMode, so the host acts on it before EDIT
        // is reported; from the main state the toggle moves to edit.
        holderAddOutline.setOnClickListener {
            newPathRequestListener?.invoke()
            toggleEditMode()
        }

        // Deletions from the main view carry an empty draw payload with the deleted item's id.
        binding.outlineMainView.onItemDeletedListener = { id ->
            outlineViewDataChangedListener?.invoke(
                OutlineDrawData(id, OutlineDataChangeType.DELETE, OutlineEmptyDrawData.empty)
            )
        }

        (binding.outlineEditView.findViewCached(
            OutlineResourceIds.outlineDrawControllerView
        ) as OutlineDrawControllerView).outlineViewDataChangedListener = {
            outlineViewDataChangedListener?.invoke(it)
        }

        setupMainControls()
        setupDrawControls()
    }

    /**
     * In edit, returns to main and then sends a DELETE for the edit view's uniqueId; otherwise
     * closes the main view and reports a cancel.
     */
    fun handleBackPressed(animateOutlineMainView: Boolean = true) {
        if (binding.outlineEditView.isSlidedIn()) {
            updateViewState()
            outlineViewDataChangedListener?.invoke(
                OutlineDrawData(
                    binding.outlineEditView.uniqueId,
                    OutlineDataChangeType.DELETE, OutlineEmptyDrawData.empty
                )
            )
        } else {
            updateViewState(animateOutlineMainView)
            onCancelClickedListener?.invoke()
        }
    }

    private fun setupDrawControls() {
        // Inflates into the detached editViewContainer; this local binding shadows the field.
        val binding = OutlineEditControlsBinding.inflate(
            LayoutInflater.from(context),
            editViewContainer,
            true
        )

        binding.cancelButton.setOnClickListener {
            handleBackPressed()
        }
        // Done returns to main like back does, but without the DELETE.
        binding.doneButton.setOnClickListener {
            updateViewState()
        }
    }

    private fun setupMainControls() {
        val binding = OutlineMainControlsBinding.inflate(
            LayoutInflater.from(context),
            mainViewContainer,
            true
        )

        binding.cancelButton.setOnClickListener {
            handleBackPressed()
        }
        // Closes the main view first, then reports apply.
        binding.applyButton.setOnClickListener {
            updateViewState()
            onApplyClickedListener?.invoke()
        }
    }

    /**
     * toggle
     * */
    fun toggleEditMode() {
        // When the main view is not slid in, nothing is open, so this opens main; otherwise it
        // moves from main to edit.
        if (!binding.outlineMainView.isSlidedIn()) {
            //show main view
            binding.outlineMainView.slideIn()
            currentOutlineViewTypeChangeListener?.invoke(OutlineViewType.MAIN)
            contentContainer.addView(mainViewContainer)
        } else {
            //show edit view
            currentOutlineViewTypeChangeListener?.invoke(OutlineViewType.EDIT)
            binding.outlineMainView.slideOut(true)
            binding.outlineEditView.slideIn()
            contentContainer.removeAllViews()
            contentContainer.addView(editViewContainer)
        }
    }

    /**
     * animateOutlineMainView only affects the main-to-none step.
     */
    fun updateViewState(animateOutlineMainView: Boolean = true) {
        if (binding.outlineEditView.isSlidedIn()) {
            currentOutlineViewTypeChangeListener?.invoke(OutlineViewType.MAIN)
            binding.outlineEditView.slideOut()
            binding.outlineMainView.slideIn()
            contentContainer.removeAllViews()
            contentContainer.addView(mainViewContainer)
        } else {
            currentOutlineViewTypeChangeListener?.invoke(OutlineViewType.NONE)
            binding.outlineMainView.slideOut(animateOutlineMainView)
            contentContainer.removeAllViews()
        }
    }

    fun setOutlineViewDataList(outlineViewDataList: List<OutlineDrawData>) {
        binding.outlineMainView.setOutlineDrawData(outlineViewDataList)
    }

    /**
     * Every OutlineDrawData the draw controller emits from now on carries this id.
     */
    fun setUniqueId(uniqueId: String) {
        (binding.outlineEditView.findViewCached(
            OutlineResourceIds.outlineDrawControllerView
        ) as OutlineDrawControllerView).apply {
            this.uniqueId = uniqueId
        }
    }
}
