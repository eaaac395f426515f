/*
 * Gives every corner of a ShapeableImageView one radius, keeping its other shape settings.
 */
package viewadapters

import com.google.android.material.imageview.ShapeableImageView

object CornerRadiusBindingAdapter {
    @JvmStatic
    fun setCornerRadius(view: ShapeableImageView, radius: Float) {
        view.shapeAppearanceModel = view.shapeAppearanceModel.withCornerSize(radius)
    }
}
