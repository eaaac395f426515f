/*
 * Lays out a Colour button and a weighted thumbnail row side by side and relays their taps.
 * setViewState keeps the items and maps each one to a thumbnail, and setSelectedItemViewState
 * frames the chosen index. Both tap listeners look indices up in the kept items, so they see the
 * latest list.
 */
package com.elvalia.imagedriplib.view.background

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import backgroundselection.BackgroundSelectionViewState
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.view.ItemViewConfiguration
import com.elvalia.imagedriplib.view.ThumbnailListView

/**
 * The backgrounds as a row of thumbnails (a colour background shows its word), after a Colour button that reports
 * whether the chosen background takes a colour.
 */
class BackgroundSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val list = BackgroundListView(context)
    private var items: List<BackgroundItemViewState> = emptyList()
    var selectedItemViewState: BackgroundSelectionViewState? = null
        private set

    init {
        orientation = HORIZONTAL
        // The button layout is inflated into this view first, so it sits before the list, which
        // takes the remaining width through its weight.
        LayoutInflater.from(context).inflate(R.layout.view_drip_color_button, this, true)
        addView(list, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setOnItemSelected(listener: (Int, BackgroundItemViewState) -> Unit) {
        // A tap whose index is outside the current items is dropped.
        list.onClicked = { index -> items.getOrNull(index)?.let { listener(index, it) } }
    }

    fun setOnColorViewClicked(listener: (Boolean) -> Unit) {
        findViewById<android.view.View>(R.id.colorViewButton).setOnClickListener {
            // Reports false when nothing is selected or the selected index is outside the items.
            // Otherwise it passes on the item's own colour-picking answer.
            val selected = selectedItemViewState?.let { state -> items.getOrNull(state.getSelectedIndex()) }
            listener(selected?.isColorPickingEnabled() == true)
        }
    }

    fun setItemViewConfiguration(configuration: ItemViewConfiguration) = list.sizeDp(configuration.itemSizeDp)

    fun setViewState(viewState: ImageBackgroundViewState) {
        items = viewState.getItems()
        // Every thumbnail gets the colour word as its label, which ThumbnailListView shows only
        // where the path is null.
        list.show(items.map { ThumbnailListView.Thumbnail(it.getModel().background.path, it.isPro(), R.string.drip_color) })
    }

    fun setSelectedItemViewState(state: BackgroundSelectionViewState) {
        selectedItemViewState = state
        list.select(state.getSelectedIndex())
    }

    private class BackgroundListView(context: Context) : ThumbnailListView(context) {
        var onClicked: ((Int) -> Unit)? = null

        init {
            setOnThumbnailClicked { onClicked?.invoke(it) }
        }

        fun show(thumbnails: List<Thumbnail>) = setThumbnails(thumbnails)
        fun select(index: Int) = setSelectedIndex(index)
        fun sizeDp(sizeDp: Int) = setItemSizeDp(sizeDp)
    }
}
