package com.elvalia.imagefilterlib

/**
 * What the last change of the screen state was, per tab.
 */
sealed class FilterType {
    /**
     * Idle is the filterType of FilterScreenState.create().
     */
    object Idle : FilterType()
    object Empty : FilterType()
    object Loading : FilterType()
    object Hidden : FilterType()
    class Progress(val fromUser: Boolean) : FilterType()
    class Adjust(val fromUser: Boolean) : FilterType()
    class Overlay(val fromUser: Boolean) : FilterType()
    class Glitch(val showsProgress: Boolean) : FilterType()
    class Sticker(val showsProgress: Boolean) : FilterType()

    class Applied(val applied: Boolean) : FilterType()
    class Failed(val error: Throwable) : FilterType()
    class GlitchApplied(val applied: Boolean) : FilterType()
    class GlitchFailed(val error: Throwable) : FilterType()
    object GlitchLoading : FilterType()
    class OverlayToggle(val applied: Boolean) : FilterType()
    class OverlayFlag(val error: Throwable) : FilterType()
    /**
     * OverlayOffset counts as loading in isLoading. Because of that, createFilter returns null for
     * it and the shown filter stays.
     */
    object OverlayOffset : FilterType()
    class AdjustApplied(val filterId: String, val applied: Boolean) : FilterType()
    /**
     * Every AdjustLoading counts as loading, whatever its applied value is.
     */
    class AdjustLoading(val filterId: String, val applied: Boolean) : FilterType()

    /** A change whose filter is still loading: the shown filter stays until it is ready. */
    fun isLoading(): Boolean = this is Loading || this is GlitchLoading || this is OverlayOffset || this is AdjustLoading
}
