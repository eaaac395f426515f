package spiralholders

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.main.model.Origin
import zalmevan.ShapeSpiralItemViewState
import zalmevan.SpiralItemViewConfiguration
import zalmevan.SpiralItemViewState

/** A spiral's thumbnail in the list: its picture, the selection frame, the PRO badge, a failed mark. */
class ShapeSpiralItemViewHolder private constructor(
    private val frame: FrameLayout,
    private val itemClickedListener: ((Int, SpiralItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(frame) {

    /**
     * Children are read by index, so create must add them in this order: picture, selection band,
     * badge, failed mark.
     */
    private val image = frame.getChildAt(0) as ImageView
    private val selected = frame.getChildAt(1)
    private val proBadge = frame.getChildAt(2)
    private val failed = frame.getChildAt(3) as ImageView
    private var viewState: ShapeSpiralItemViewState? = null

    init {
        // A tap before the first bind does nothing; the position may be NO_POSITION (-1) during
        // removal.
        frame.setOnClickListener { viewState?.let { itemClickedListener?.invoke(bindingAdapterPosition, it) } }
    }

    fun bind(state: ShapeSpiralItemViewState) {
        viewState = state
        // Only asset-origin spirals show a thumbnail, decoded from the back layer's path; others
        // are cleared so a recycled holder shows no old picture.
        val path = state.shapeDataModel.shapeItem.backPath
        image.setImageBitmap(
            if (state.origin == Origin.ASSET && path != null) frame.context.assets.open(path).use { BitmapFactory.decodeStream(it) } else null
        )
        selected.visibility = state.selectedVisibility
        proBadge.visibility = state.getProBadgeVisibility(frame.context)
        failed.setImageResource(state.failedIconRes)
        failed.setColorFilter(state.iconTint)
        // Shown only when a load result says it failed; no result keeps it hidden.
        failed.visibility = if (state.shapeLoadResult?.isLoaded == false) FrameLayout.VISIBLE else FrameLayout.GONE
    }

    companion object {
        fun create(
            parent: ViewGroup,
            spiralItemViewConfiguration: SpiralItemViewConfiguration,
            itemClickedListener: ((Int, SpiralItemViewState) -> Unit)?
        ): ShapeSpiralItemViewHolder {
            val context = parent.context
            val frame = FrameLayout(context).apply {
                // Margins are raw pixels: 6 left and right, 12 top and bottom.
                layoutParams = RecyclerView.LayoutParams(spiralItemViewConfiguration.itemWidth, spiralItemViewConfiguration.itemHeight)
                    .apply { setMargins(6, 12, 6, 12) }
                setBackgroundColor(Color.DKGRAY)
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
                // the selection frame: a white band under the picture
                addView(android.view.View(context).apply { setBackgroundColor(Color.WHITE) },
                    FrameLayout.LayoutParams(-1, 8, Gravity.BOTTOM))
                // The badge sits in the top end corner at its own size (-2 is WRAP_CONTENT).
                addView(TextView(context).apply {
                    setText(R.string.segmentationuilib_pro)
                    textSize = 10f
                    setTextColor(Color.BLACK)
                    setBackgroundColor(ContextCompat.getColor(context, R.color.segmentationuilib_pro_color))
                }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
                addView(ImageView(context), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            }
            return ShapeSpiralItemViewHolder(frame, itemClickedListener)
        }
    }
}
