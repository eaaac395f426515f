/*
 * Image item state read by a layout. It derives the loading, error, check and PRO-label
 * visibilities, plus a percent text, from the item's load result, its selection and the rewarded
 * status.
 */
package imageselection

import android.view.View
import com.elvalia.imageposterlib.R
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.japper.AvailableType
import com.elvalia.imageposterlib.japper.BaseItem
import rewardedads.RewardedAdManager

data class ImageItemViewState(
    val dataModel: BaseItem,
    override var itemLoadResult: ItemLoadResult?,
    override var isSelected: Boolean
) : BaseItemViewState(dataModel, itemLoadResult, isSelected) {

    override val item: BaseItem
        get() = dataModel

    /**
     * The spinner is visible only when the result reports that it is still loading, and either the
     * result is Loading or the item is selected.
     */
    val loadingVisibility: Int
        get() = if ((itemLoadResult is ItemLoadResult.Loading || isSelected) &&
            itemLoadResult?.isLoading() == true
        ) View.VISIBLE else View.GONE

    val errorVisibility: Int
        get() = if (itemLoadResult?.isFailed() == true) View.VISIBLE else View.GONE

    val errorIconRes: Int
        get() = R.drawable.ic_error_24px

    val checkVisibility: Int
        get() = if (itemLoadResult?.isCompleted() == true) View.VISIBLE else View.GONE

    val percentText: String
        get() = "%" + itemLoadResult?.percent()?.toInt()

    val proLabelVisibility: Int
        get() {
            // A reward for "imageposterlib" hides the label on every item. Without it, the label
            // shows only on PRO items.
            val unlocked = RewardedAdManager.isRewarded("imageposterlib")
            val hasReward = dataModel.availableType == AvailableType.PRO
            return when {
                unlocked -> View.GONE
                hasReward -> View.VISIBLE
                else -> View.GONE
            }
        }
}
