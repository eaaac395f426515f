/*
 * Shows the selected items in a RecyclerView under a title that reports how many are chosen out of
 * the maximum. One adapter is created and attached in init. setMediaItems updates the title and
 * passes the list to that adapter. setOnItemRemoveClicked hands the caller's callback to the same
 * adapter.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawable.R
import selectedmedia.SelectedMediaAdapter

internal class SelectedMediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_selected_media_list, this, true)

    private val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerViewSelectedMediaList)

    private val titleView: TextView = rootView
        .findViewById(R.id.textViewSelectedMediaListTitle)

    /**
     * A single adapter instance serves the view's whole life, so both setter calls act on the list
     * actually shown.
     */
    private val adapter: SelectedMediaAdapter = SelectedMediaAdapter()

    init {
        recyclerView.adapter = adapter
    }

    fun setOnItemRemoveClicked(itemRemoveClicked: (SelectedMediaItemViewState) -> Unit) {
        adapter.setOnItemRemoveClicked(itemRemoveClicked)
    }

    fun setMediaItems(viewState: SelectedMediaListViewState) {
        // Both numbers are passed as strings to the format resource, e.g. 3 selected with a
        // maximum of 10 gives the arguments "3" and "10".
        titleView.text = context.resources.getString(
            R.string.gallerylib_media_selection_count,
            viewState.uris.size.toString(),
            viewState.maxCount.toString()
        )

        // The title counts viewState.uris, so it always matches the list size handed to the
        // adapter in this call.
        adapter.setItems(viewState.uris)
    }
}
