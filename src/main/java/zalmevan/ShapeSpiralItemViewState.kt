/*
 * Holds the view state for one shape in the spiral list and derives visibilities and text from its
 * load result, its selection and the shared configuration. Its constructor properties override the
 * base class ones, and they are also passed up to it. The pro badge also depends on the rewarded
 * flag stored under "segmentationuilib_spiral" and on the current network state.
 */
package zalmevan

import android.content.Context
import android.view.View
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState
import network.NetworkUtils
import rewardedads.RewardedAdManager
import shapedata.ShapeDataModel

data class ShapeSpiralItemViewState(
    override val shapeDataModel: ShapeDataModel,
    override var shapeLoadResult: ShapeLoadState?,
    override var isSelected: Boolean,
    override val spiralItemViewConfiguration: SpiralItemViewConfiguration
) : SpiralItemViewState(
    shapeDataModel,
    shapeLoadResult,
    isSelected,
    spiralItemViewConfiguration
) {

    /**
     * This is visible only when the result is non-null and isLoaded is true, and also either the
     * state is Loading or the item is selected.
     */
    val loadingVisibility: Int
        get() = if ((shapeLoadResult is ShapeLoadState.Loading || isSelected) &&
            (shapeLoadResult != null) && shapeLoadResult!!.isLoaded
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

    val checkVisibility: Int
        get() = if (shapeLoadResult != null && shapeLoadResult!!.isSuccess) {
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * The percent is cut to an Int, so 42.7 gives "%42".
     */
    val percentText: String
        get() = "%" + shapeLoadResult?.percent?.toInt()

    val failedIconRes: Int
        get() = spiralItemViewConfiguration.failedIconRes

    // The pro badge stays hidden once the spiral module has been unlocked by a rewarded ad.
    fun getProBadgeVisibility(context: Context): Int {
        val isAdExpired = RewardedAdManager.isRewarded("segmentationuilib_spiral")
        val isConnectedToInternet = NetworkUtils.isConnectedToInternet(context.applicationContext)
        val isProDesignActivated = shapeDataModel.shapeItem.pro

        // All three checks must hold. The module is not marked rewarded, there is no connection,
        // and pro is true. In any other case the badge is gone.
        return if (!isAdExpired && !isConnectedToInternet && isProDesignActivated == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
