/*
 * Hosts a folder list that slides down into the frame when expanded and up out of sight when
 * collapsed. onSizeChanged stores the frame height, which sets how far the list moves. Each
 * FoldersViewState picks the slide direction and also supplies the adapter's items. Item clicks go
 * straight to the adapter's listener.
 */
package com.elvalia.gallerylib.ui.view.folder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.drawable.R
import folders.FolderListItemViewState
import folders.FolderListAdapter
import folders.FoldersViewState

internal class FoldersListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Last height in pixels from onSizeChanged. It is zero until the first layout, so hiding
     * before then moves the list by nothing.
     */
    private var height = 0

    private val root = LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_folders, this,true)
    private val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerViewFolders)
    private val adapter = FolderListAdapter()

    init {
        recyclerView.adapter = adapter
    }

    /**
     * Slides the list up by the full frame height over 300 ms. For example, a 600 px frame ends at
     * translationY -600, entirely above its top edge.
     */
    private fun hide() {
        recyclerView
            .animate()
            .translationY(-height.toFloat())
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun show() {
        recyclerView
            .animate()
            .translationY(0f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        height = h
        // Every resize snaps the list back to hidden without animating. A list that was expanded
        // stays collapsed until the next expanded state arrives.
        recyclerView.translationY = -h.toFloat()
    }

    fun setFolderItems(viewState: FoldersViewState) {
        when {
            viewState.isExpanded -> {
                show()
            }
            viewState.isExpanded.not() -> {
                hide()
            }
        }

        // Items are submitted in both states, so the list already has content when it slides in.
        adapter.submitList(viewState.items)
    }

    fun setOnItemSelectedListener(itemSelectedListener: (FolderListItemViewState) -> Unit) {
        adapter.setOnItemSelected(itemSelectedListener)
    }
}
