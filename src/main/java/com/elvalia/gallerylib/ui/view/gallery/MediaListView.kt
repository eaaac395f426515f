/*
 * Wraps a RecyclerView of paged media and forwards click listeners and paging data to a
 * MediaListAdapter. It also exposes a flow of the adapter's item count, taken whenever a refresh
 * is not in progress.
 */
package com.elvalia.gallerylib.ui.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.drawable.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class MediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val root = LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_media_list, this,true)
    private val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerViewMediaList)
    private val adapter = MediaListAdapter()

    init {
        // With no item animator, resubmitted pages and badge changes redraw cells in place without
        // animating.
        recyclerView.itemAnimator = null

        recyclerView.adapter = adapter
    }

    fun setOnItemSelectedListener(itemSelectedListener: (MediaListItemViewState) -> Unit) {
        adapter.setOnItemSelected(itemSelectedListener)
    }

    suspend fun submitData(data: PagingData<MediaListItemViewState>) {
        // This call suspends while the adapter uses this PagingData, until newer data replaces it.
        // Call it from a coroutine tied to the view's lifetime.
        adapter.submitData(data)
    }

    // Emits the adapter's item count whenever a load state update is not loading
    fun getAdapterItemSize(): Flow<Int> {
        // itemCount is read when each state arrives, not carried in the state. An append or
        // prepend load can emit the same count again.
        return adapter.loadStateFlow
            .filter { it.refresh !is LoadState.Loading }
            .map { adapter.itemCount }
    }
}
