/*
 * Hosts the spiral, background and motion panels in one inflated layout and routes their clicks.
 * Adjustment and check clicks flip a shared edit-mode flag, while mask-edit, apply and cancel
 * clicks are forwarded to the host's nullable callbacks. setupInitialSegmentationTab should run
 * first, since it stores the segmentation type that toggleEditMode and the type-gated methods
 * switch on, and it decides which panel is visible. Entering edit mode tells the active selection
 * view it opened and opens the matching adjustment view; leaving does the reverse. The motion tab
 * has no adjustment view, so only its controller is told.
 */
package com.elvalia.segmentationuilib.views.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import com.elvalia.segmentationuilib.views.motion.ImageMotionControllerView
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView

import databinding.ViewSegmentationControllerBinding

class SegmentationControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout as the property initializes, before init wires their listeners.
     */
    private val binding: ViewSegmentationControllerBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_segmentation_controller,
            this, true
        )

    /**
     * Stays null until setupInitialSegmentationTab runs; while it is null, toggleEditMode still
     * flips editMode but notifies no panel, and the type-gated methods return without effect.
     */
    private var segmentationType: SegmentationType? = null

    private var editMode: Boolean = false

    var onMaskEditClicked: (() -> Unit)? = null
    var onApplyClicked: (() -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null

    val backgroundAdjustmentView: ImageBackgroundAdjustmentView
        get() = binding.backgroundAdjustmentView

    val backgroundSelectionView: ImageBackgroundSelectionView
        get() = binding.backgroundSelectionView

    val motionControllerView: ImageMotionControllerView
        get() = binding.motionControllerView

    val spiralAdjustmentView: ImageSpiralAdjustmentView
        get() = binding.spiralAdjustmentView

    val spiralSelectionView: ImageSpiralSelectionView
        get() = binding.spiralSelectionView

    init {
        // The selection views' adjustment buttons and the adjustment views' check buttons all call
        // the same toggle, so one click opens the panel and the other closes it.
        binding.spiralSelectionView.setOnAdjustmentClicked { handleAdjustmentClick(this) }
        binding.spiralAdjustmentView.setOnCheckClickedListener { handleAdjustmentClick(this) }
        binding.backgroundSelectionView.setOnAdjustmentClicked { handleAdjustmentClick(this) }
        binding.backgroundAdjustmentView.setOnCheckClickedListener { handleAdjustmentClick(this) }

        // Callbacks are read when a click happens, not here, so the host may assign or replace
        // them after construction; a null callback turns the click into a no-op.
        binding.backgroundSelectionView.setOnMaskEditClicked { onMaskEditClicked?.invoke() }
        binding.spiralSelectionView.setOnMaskEditClicked { onMaskEditClicked?.invoke() }

        binding.spiralSelectionView.setOnApplyClicked { onApplyClicked?.invoke() }
        binding.spiralSelectionView.setOnCancelClicked { onCancelClicked?.invoke() }
        binding.backgroundSelectionView.setOnApplyClicked { onApplyClicked?.invoke() }
        binding.backgroundSelectionView.setOnCancelClicked { onCancelClicked?.invoke() }
        binding.motionControllerView.setOnApplyClicked { onApplyClicked?.invoke() }
        binding.motionControllerView.setOnCancelClicked { onCancelClicked?.invoke() }
    }

    private fun handleAdjustmentClick(segmentationControllerView: SegmentationControllerView) {
        segmentationControllerView.toggleEditMode()
    }

    /**
     * Acts only while edit mode is on, and then toggles it off, closing the open adjustment panel;
     * when edit mode is already off, it does nothing.
     */
    fun reapplyEditMode() {
        when {
            editMode -> toggleEditMode()
            else -> return
        }
    }

    fun updateSpiralSelection() {
        when {
            segmentationType == SegmentationType.SPIRAL -> binding.spiralSelectionView.updateSelection()
            else -> return
        }
    }

    fun resetSelectionViews() {
        binding.spiralSelectionView.resetSelection()
        binding.backgroundSelectionView.resetSelection()
    }

    fun isEditing(): Boolean = this.isEditModeActive()

    // Switches the current tab between its selection view and its adjustment view
    fun toggleEditMode() {
        when {
            editMode -> {
                editMode = false

                when (segmentationType) {
                    SegmentationType.SPIRAL -> {
                        // For example, with SPIRAL active, a check click lands here: first the
                        // selection view learns the adjustment closed, then the adjustment view
                        // closes.
                        binding.spiralSelectionView.onAdjustmentClosed()
                        binding.spiralAdjustmentView.closeAdjustment()
                    }
                    SegmentationType.BACKGROUND -> {
                        binding.backgroundSelectionView.onAdjustmentClosed()
                        binding.backgroundAdjustmentView.closeAdjustment()
                    }
                    SegmentationType.MOTION -> {
                        binding.motionControllerView.onAdjustmentClosed()
                    }
                    else -> Unit
                }
            }
            else -> {
                editMode = true

                when (segmentationType) {
                    SegmentationType.SPIRAL -> {
                        binding.spiralSelectionView.onAdjustmentOpened()
                        binding.spiralAdjustmentView.openAdjustment()
                    }
                    SegmentationType.BACKGROUND -> {
                        binding.backgroundSelectionView.onAdjustmentOpened()
                        binding.backgroundAdjustmentView.openAdjustment()
                    }
                    SegmentationType.MOTION -> {
                        binding.motionControllerView.onAdjustmentOpened()
                    }
                    else -> Unit
                }
            }
        }
    }

    fun setBackgroundAdjustIconVisibility(isVisible: Boolean) {
        when {
            segmentationType == SegmentationType.BACKGROUND -> binding.backgroundSelectionView.setBackgroundAdjustIconVisibility(
                isVisible
            )
            else -> return
        }
    }

    /**
     * Shows only the selection panel matching the given type and hides both adjustment panels, so
     * the tab starts with no adjustment panel on screen.
     */
    fun setupInitialSegmentationTab(segmentationType: SegmentationType) {
        this.segmentationType = segmentationType
        binding.spiralSelectionView.setInitialVisibility(segmentationType == SegmentationType.SPIRAL)
        binding.backgroundSelectionView.setInitialVisibility(segmentationType == SegmentationType.BACKGROUND)
        binding.motionControllerView.setInitialVisibility(segmentationType == SegmentationType.MOTION)

        binding.spiralAdjustmentView.setInitialVisibility(false)
        binding.backgroundAdjustmentView.setInitialVisibility(false)
    }

    fun isMotionSegmentation() = this.segmentationType == SegmentationType.MOTION

    fun isEditModeActive(): Boolean = editMode

    /** The panels' lists come from the assets at once, so nothing is pending in them. */
    fun isLoading(): Boolean = false

    fun cancelPendingLoads() = Unit

    fun showSpiralAdjustIcon() = binding.spiralSelectionView.showAdjustIcon()

    /** The motion hint shows once, the first time the motion tab gets its subject. */
    fun shouldShowMotionOnBoarding(): Boolean {
        // The flag lives in a private preferences file named after the library, so it persists
        // across restarts and is shared by every instance of this view.
        val preferences = context.getSharedPreferences("segmentationuilib", Context.MODE_PRIVATE)
        // Returns false on non-motion tabs without touching the flag, so the hint stays available
        // for a later motion tab.
        if (!isMotionSegmentation() || preferences.getBoolean(KEY_MOTION_ONBOARD_SHOWN, false)) return false
        // Calling this is itself what marks the hint as shown: the first qualifying call writes
        // true asynchronously with apply and returns true, and each later call returns false.
        preferences.edit().putBoolean(KEY_MOTION_ONBOARD_SHOWN, true).apply()
        return true
    }

    private companion object {
        const val KEY_MOTION_ONBOARD_SHOWN = "KEY_MOTION_ONBOARD_SHOWN"
    }
}
