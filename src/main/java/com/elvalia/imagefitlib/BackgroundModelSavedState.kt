/*
 * Holds the background to restore after the screen is recreated: a texture id, or one of four
 * model kinds, each of which may be null. writeToParcel writes the five fields in a fixed order.
 * CREATOR's createFromParcel reads them back in that same order, so the two must change together.
 */
package com.elvalia.imagefitlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel

/**
 * The background to restore: one of the models, or the id of a texture, which the texture view
 * model finds again among its textures.
 */
data class BackgroundModelSavedState(
    val textureId: String? = null,
    val gradientModel: GradientModel? = null,
    val blurModel: BlurModel? = null,
    val colorModel: ColorModel? = null,
    val singleColorModel: SingleColorModel? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order here (id, gradient, blur, colour, single colour) must match the reads in
        // createFromParcel; a mismatch would read values into the wrong fields.
        out.writeString(textureId)
        out.writeParcelable(gradientModel, flags)
        out.writeParcelable(blurModel, flags)
        out.writeParcelable(colorModel, flags)
        out.writeParcelable(singleColorModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundModelSavedState> = object : Parcelable.Creator<BackgroundModelSavedState> {
            override fun createFromParcel(parcel: Parcel): BackgroundModelSavedState {
                // The nested models are read with this class's class loader, so their Parcelable
                // types can be found while unparcelling.
                val classLoader = BackgroundModelSavedState::class.java.classLoader
                return BackgroundModelSavedState(
                    textureId = parcel.readString(),
                    gradientModel = parcel.readParcelable(classLoader),
                    blurModel = parcel.readParcelable(classLoader),
                    colorModel = parcel.readParcelable(classLoader),
                    singleColorModel = parcel.readParcelable(classLoader)
                )
            }

            // Used by the platform to create arrays of this type; each entry starts as null.
            override fun newArray(size: Int): Array<BackgroundModelSavedState?> = arrayOfNulls(size)
        }
    }
}
