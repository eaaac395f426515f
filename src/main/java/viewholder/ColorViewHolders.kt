/*
 * Supplies the colour picker's list cells. The base holder keeps the bound item, sets the cell's
 * background and alpha from it, and turns taps into callbacks. The three subclasses differ only in
 * the background drawable: rounded at the start, plain, or rounded at the end. Each subclass's
 * create inflates the one shared item layout through the base class.
 */
package viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagedriplib.LayoutResources
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerItemViewState

/** One colour cell; a tap on a selectable cell reports it. */
internal abstract class ColorViewHolder(
    view: View,
    private val onItemClick: ((ColorPickerItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    /**
     * Null until bind runs; the click listener reads it at tap time, so a tap reports the item
     * bound last.
     */
    private var item: ColorPickerItemViewState? = null

    init {
        // A tap does nothing before the first bind, on an unselectable item, or when no callback
        // was given.
        view.setOnClickListener { item?.takeIf { it.isSelectable }?.let { onItemClick?.invoke(it) } }
    }

    fun bind(item: ColorPickerItemViewState) {
        this.item = item
        // Set on every bind, so a recycled cell takes the new item's drawable.
        itemView.background = drawableOf(item)
        itemView.alpha = item.getAlphaValue()
    }

    abstract fun drawableOf(item: ColorPickerItemViewState): android.graphics.drawable.Drawable

    companion object {
        fun inflate(parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(LayoutResources.item_drip_color, parent, false)
    }
}

internal class StartColorViewHolder(view: View, onItemClick: ((ColorPickerItemViewState) -> Unit)?) :
    ColorViewHolder(view, onItemClick) {
    override fun drawableOf(item: ColorPickerItemViewState) = item.createStartRoundedDrawable(itemView.context)

    companion object {
        fun create(parent: ViewGroup, onItemClick: ((ColorPickerItemViewState) -> Unit)?) =
            StartColorViewHolder(ColorViewHolder.inflate(parent), onItemClick)
    }
}

internal class CenterColorViewHolder(view: View, onItemClick: ((ColorPickerItemViewState) -> Unit)?) :
    ColorViewHolder(view, onItemClick) {
    override fun drawableOf(item: ColorPickerItemViewState) = item.createDrawable()

    companion object {
        fun create(parent: ViewGroup, onItemClick: ((ColorPickerItemViewState) -> Unit)?) =
            CenterColorViewHolder(ColorViewHolder.inflate(parent), onItemClick)
    }
}

internal class EndColorViewHolder(view: View, onItemClick: ((ColorPickerItemViewState) -> Unit)?) :
    ColorViewHolder(view, onItemClick) {
    override fun drawableOf(item: ColorPickerItemViewState) = item.createEndRoundedDrawable(itemView.context)

    companion object {
        fun create(parent: ViewGroup, onItemClick: ((ColorPickerItemViewState) -> Unit)?) =
            EndColorViewHolder(ColorViewHolder.inflate(parent), onItemClick)
    }
}
