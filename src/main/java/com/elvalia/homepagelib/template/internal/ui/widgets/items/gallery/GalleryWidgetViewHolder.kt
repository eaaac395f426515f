/*
 * Makes a GalleryWidgetView a RecyclerView row and connects its three callbacks to listeners
 * passed in at construction. Each listener is nullable and wrapped once in init, so the same
 * wrappers last for the holder's whole life. Item clicks are filtered before they are forwarded,
 * and permission and load-more events pass through unchanged. bind only delegates to the view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetAction
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetState.GalleryItem

internal class GalleryWidgetViewHolder(
    private val galleryWidgetView: GalleryWidgetView,
    itemClickListener: ((GalleryItem) -> Unit)?,
    permissionListener: ((Boolean) -> Unit)?,
    actionListener: ((WidgetAction) -> Unit)?
) : RecyclerView.ViewHolder(galleryWidgetView) {

    init {
        // Placeholder items are never forwarded, so taps on padding cells or on cells behind the
        // permission prompt do nothing.
        galleryWidgetView.setItemClickListener {
            if (!it.isPlaceholder) {
                itemClickListener?.invoke(it)
            }
        }
        galleryWidgetView.setPermissionAllowClickListener {
            permissionListener?.invoke(it)
        }
        galleryWidgetView.setActionListener {
            actionListener?.invoke(it)
        }
    }

    companion object {
        /**
         * The view is built from the parent's context but not added to the parent; RecyclerView
         * attaches the holder's itemView itself.
         */
        fun create(
            parent: ViewGroup,
            itemClickListener: ((GalleryItem) -> Unit)?,
            permissionListener: ((isPermanentlyDenied: Boolean) -> Unit)?,
            actionListener: ((WidgetAction) -> Unit)?
        ): GalleryWidgetViewHolder {
            return GalleryWidgetViewHolder(
                GalleryWidgetView(parent.context),
                itemClickListener,
                permissionListener,
                actionListener
            )
        }
    }

    fun bind(widget: WidgetItem.WidgetModel) {
        galleryWidgetView.bind(widget)
    }
}
