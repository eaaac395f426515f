package bindingadapter

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Image view setters that the hand-written bindings call: a resource (0 clears it) and a tint colour. */
object ImageViewAdapters {
    @JvmStatic
    fun setImageResource(view: ImageView, resource: Int) {
        // Resource id 0 names no resource, so it clears the image instead of loading one.
        if (resource == 0) view.setImageDrawable(null) else view.setImageResource(resource)
    }

    @JvmStatic
    fun setTint(view: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    }
}
