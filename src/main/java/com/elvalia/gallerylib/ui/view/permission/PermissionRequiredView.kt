/*
 * A panel that explains missing photo access and offers one action button; it starts hidden. The
 * host passes a GalleryPermissionState to setPermissionState. A full or partial grant hides the
 * panel. Either denied state fills in the title, description and button text, then shows it. A
 * click on the button runs whatever callback setOnActionClicked last registered.
 */
package com.elvalia.gallerylib.ui.view.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.drawable.R
import com.elvalia.gallerylib.ui.GalleryPermissionState
import strings.LibStringRes

internal class PermissionRequiredView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout's children to this FrameLayout and returns
     * this view, so the lookups below search the inflated children.
     */
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_permission_required, this, true)

    private val titleView: TextView = rootView.findViewById(R.id.textViewTitle)
    private val actionView: TextView = rootView.findViewById(R.id.textViewAction)
    private val descriptionView: TextView = rootView.findViewById(R.id.textViewDescription)

    init {
        // The panel stays hidden until setPermissionState is called, so nothing appears before the
        // first state is known.
        visibility = View.GONE
    }

    fun setOnActionClicked(onClicked: () -> Unit) {
        // Each call replaces the previous listener. The one callback serves both denied states, so
        // the caller decides what to do from the state it last passed.
        actionView.setOnClickListener { onClicked.invoke() }
    }

    fun setPermissionState(permissionState: GalleryPermissionState) {
        when (permissionState) {
            // A partial grant counts as enough access, so the panel hides just as it does for a
            // full grant.
            GalleryPermissionState.GRANTED, GalleryPermissionState.PARTIAL_GRANTED -> {
                hide()
            }

            GalleryPermissionState.DENIED -> {
                titleView.text = resources.getString(LibStringRes.gallerylib_access_to_photos)
                descriptionView.text = resources.getString(LibStringRes.gallerylib_storage_permission_required_allow)
                actionView.text = resources.getString(LibStringRes.gallerylib_allow_access)
                show()
            }

            // The title is the same as for DENIED. Only the description and button text change,
            // pointing the user to app settings.
            GalleryPermissionState.PERMANENTLY_DENIED -> {
                titleView.text = resources.getString(LibStringRes.gallerylib_access_to_photos)
                descriptionView.text = resources.getString(LibStringRes.gallerylib_storage_permission_required_go_to_app_settings)
                actionView.text = resources.getString(LibStringRes.gallerylib_go_to_settings)
                show()
            }
        }
    }

    private fun hide() {
        visibility = View.GONE
    }

    private fun show() {
        visibility = View.VISIBLE
    }
}
