/*
 * Builds the RecyclerView cells of a texture picker in code rather than from layouts: one holder
 * for the no-texture choice and one for image textures. Each holder is made through its
 * companion's create, which supplies a square padded FrameLayout. The holder adds its child views
 * once in init, and bind refills them from an item view state each time the holder is reused. Both
 * holders share showSelection, which paints the cell background from the TextureSelection
 * configuration. Both report taps to the optional listener with the holder's adapter position and
 * the item.
 */
package ah

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.NoneTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.SelectedItemIndicator
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureSelection


/** A square cell; the chosen one is framed in the indicator's colour. */
private fun cell(parent: ViewGroup): FrameLayout {
    // This is 64 dp in pixels. At density 2.0 it is 128 px, so each margin and padding of size /
    // 16 is 8 px, the cell takes 144 px of list space, and its children get 112 px.
    val size = (64 * parent.resources.displayMetrics.density).toInt()
    return FrameLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(size, size).apply { setMargins(size / 16, size / 16, size / 16, size / 16) }
        setPadding(size / 16, size / 16, size / 16, size / 16)
    }
}

private fun View.showSelection(isSelected: Boolean, configuration: TextureSelection) {
    val indicator = configuration.selectedItemIndicator
    // Children fill only the area inside the padding, so a coloured background shows as a band
    // around them. Any other indicator, or an unselected cell, gets transparent, which also clears
    // a colour left from the cell's previous binding.
    setBackgroundColor(if (isSelected && indicator is SelectedItemIndicator.Stroke) indicator.color else Color.TRANSPARENT)
}

class NoneTextureViewHolder private constructor(
    private val cell: FrameLayout,
    private val configuration: TextureSelection,
    private val itemClickedListener: ((Int, TextureItemModel) -> Unit)?
) : RecyclerView.ViewHolder(cell) {

    private val label = TextView(cell.context).apply {
        gravity = Gravity.CENTER
        setText(R.string.fit_no_texture)
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
    }

    init {
        cell.addView(label, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    fun bind(item: NoneTextureItemViewState) {
        cell.showSelection(item.isSelected(), configuration)
        // The listener is set on each bind because holders are reused. bindingAdapterPosition is
        // read when the tap happens, not at bind time, so it follows later moves; a null listener
        // makes the tap do nothing.
        cell.setOnClickListener { itemClickedListener?.invoke(bindingAdapterPosition, item) }
    }

    companion object {
        fun create(parent: ViewGroup, configuration: TextureSelection, itemClickedListener: ((Int, TextureItemModel) -> Unit)?) =
            NoneTextureViewHolder(cell(parent), configuration, itemClickedListener)
    }
}

class ImageTextureViewHolder private constructor(
    private val cell: FrameLayout,
    private val configuration: TextureSelection,
    private val itemClickedListener: ((Int, TextureItemModel) -> Unit)?
) : RecyclerView.ViewHolder(cell) {

    private val image = ImageView(cell.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val loading = ProgressBar(cell.context)
    private val premium = TextView(cell.context).apply {
        setText(R.string.fit_pro)
        textSize = 10f
        setTextColor(Color.WHITE)
        setBackgroundColor(0xFFF2994A.toInt())
        setPadding(4, 0, 4, 0)
    }
    private val percent = TextView(cell.context).apply { setTextColor(Color.WHITE) }

    init {
        val match = FrameLayout.LayoutParams.MATCH_PARENT
        cell.addView(image, FrameLayout.LayoutParams(match, match))
        // These views are added after the image so the spinner, badge and percent draw on top of
        // it.
        cell.addView(loading, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        cell.addView(premium, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        cell.addView(percent, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun bind(item: ImageTextureItemViewState) {
        val path = item.textureDataModel().texture.path
        // A missing or unreadable asset yields null instead of an exception, which clears any
        // bitmap left from the previous item; use closes the stream either way.
        image.setImageBitmap(runCatching { cell.context.assets.open(path).use { BitmapFactory.decodeStream(it) } }.getOrNull())
        cell.showSelection(item.isSelected(), configuration)
        loading.visibility = item.loadingVisibility()
        premium.visibility = item.premiumVisibility()
        // The percent text shares the spinner's visibility, so it shows only while loading.
        percent.visibility = item.loadingVisibility()
        percent.text = item.percentText()
        cell.setOnClickListener { itemClickedListener?.invoke(bindingAdapterPosition, item) }
    }

    companion object {
        fun create(parent: ViewGroup, configuration: TextureSelection, itemClickedListener: ((Int, TextureItemModel) -> Unit)?) =
            ImageTextureViewHolder(cell(parent), configuration, itemClickedListener)
    }
}
