/*
 * View state for one image mask item in the mask list. It turns the item's load result, its
 * selection flag and the reward status into visibility values and text for its cell. The
 * placeholder and selection visibilities come from MaskItemViewState.
 */
package syvavex.mask

import android.view.View
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.maskloader.MaskLoadResult as PreviewState
import com.elvalia.doubleexposurelib.model.MaskDataModel
import rewardedads.RewardedAdManager

data class ImageMaskItemViewState(
    override val maskDataModel: MaskDataModel,
    override var maskLoadResult: PreviewState?,
    override var isSelected: Boolean
) : MaskItemViewState(maskDataModel, maskLoadResult, isSelected) {

    /**
     * Visible only when isCompleted() is true and the result is Completed or the item is selected.
     * Selection alone never shows it.
     */
    val loadedVisibility: Int
        get() {
            return when {
                maskLoadResult is PreviewState.Completed || isSelected -> {
                    if (maskLoadResult?.isCompleted() == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                else -> View.GONE
            }
        }

    /**
     * A "syvavex" reward hides the badge for every item, even pro ones.
     */
    val proBadgeVisibility: Int
        get() {
            return when {
                RewardedAdManager.instance.isRewarded("syvavex") -> View.GONE
                // The flag is compared with true, so a null isPro hides the badge.
                maskDataModel.maskItem.isPro == true -> View.VISIBLE
                else -> View.GONE
            }
        }

    val errorIconRes: Int
        get() = R.drawable.ic_error_24px

    val errorVisibility: Int
        get() {
            // A null load result counts as not failed.
            return if (maskLoadResult?.isFailed() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val percentText: String
        get() {
            // Progress is truncated to an Int. For example, 42.7 gives "%42", and with no load
            // result the text reads "%null".
            val maskLoadingResultPercent = maskLoadResult?.getProgress()?.toInt()
            return "%$maskLoadingResultPercent"
        }
}
