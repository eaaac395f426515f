package com.elvalia.imagedriplib

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import java.io.Serializable

typealias Resource<T> = resource.Resource<T>

/** The picture being edited, with its file once it has one. */
sealed class BitmapState(val bitmap: Bitmap?, val path: String?) {
    // Initial and Empty both carry no bitmap and no path, so only the type tells them apart.
    object Initial : BitmapState(null, null)
    object Empty : BitmapState(null, null)
    // A success always has a bitmap; its path may still be null.
    class Success(bitmap: Bitmap, path: String?) : BitmapState(bitmap, path)
}

/** The last chosen item of either list, and whether the chosen drip and background are premium. */
data class ItemSelectionState(
    val selectedItemId: String? = null,
    val isBgPremium: Boolean = false,
    val isDripPremium: Boolean = false
) {
    /**
     * Pro when either chosen item is premium.
     */
    fun isPro() = isBgPremium || isDripPremium
}

/** How many premium items the two lists hold. */
data class ProItemCount(val bgProCount: Int = 0, val dripProCount: Int = 0) {
    /**
     * For example, 2 background and 3 drip items give 5.
     */
    val proItemCount get() = bgProCount + dripProCount
}

object StorageConfig {
    /**
     * The string resource id of the directory name, not the name itself.
     */
    val directory = R.string.directory
}

/** The drip screen's result: the composed picture (and its file when it has one). */
class DripResult(val bitmap: Bitmap?, val filePath: String?)

/** The tabs the screen shows, in order; the colour tab opens from the colour background. */
data class DripSegmentationTabConfig(val tabList: List<DripSegmentationType>) : Serializable {
    companion object {
        /**
         * The colour tab is left out of the default list.
         */
        fun create() = DripSegmentationTabConfig(
            listOf(DripSegmentationType.DRIP_OVERLAY, DripSegmentationType.DRIP_BACKGROUND)
        )
    }
}

/** Until the subject is found the loading layout shows and mask edit waits. */
class SegmentationLoadingState(private val result: SegmentationResult?) {
    /**
     * Anything but Success counts as loading, including having no result yet.
     */
    fun isLoading() = result !is SegmentationResult.Success

    companion object {
        fun initial() = SegmentationLoadingState(null)
    }
}

/** Saving: the loading layout shows while the picture is composed. */
class ProcessingState(private val resource: Resource<*>?) {
    /**
     * A null resource counts as not loading.
     */
    fun isLoading() = resource?.isLoading == true
}

/** What the host needs to open the mask edit screen. */
class MaskEditRequest(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val rawBitmap: Bitmap?,
    val maskBitmap: Bitmap?
)
