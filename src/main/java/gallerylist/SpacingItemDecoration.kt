package gallerylist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [spacing] pixels around each cell; [includeEdge] also pads the list's outer edges. */
internal class SpacingItemDecoration(private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Integer halving: spacing 9 gives 4 on each side, 8 between cells. With includeEdge, only
        // the first cell's left side gets full spacing.
        val half = spacing / 2
        outRect.set(half, half, half, half)
        if (includeEdge && parent.getChildAdapterPosition(view) == 0) outRect.left = spacing
    }
}
