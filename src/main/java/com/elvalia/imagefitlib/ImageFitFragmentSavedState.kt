/*
 * Holds the fit screen's restorable UI state and converts it to and from a Parcel. writeToParcel
 * and SavedStateCreator.createFromParcel must keep one field order: the nested background state
 * first, then the selected type name, the detail-visibility flag, the aspect ratio name and the
 * cache file path. The cache path is filled in later by ImageFitViewModel once the source bitmap
 * has been saved. ImageFitViewModel falls back to that path when the bitmap is gone.
 */
package com.elvalia.imagefitlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType

data class ImageFitFragmentSavedState(
    var backgroundModelSavedState: BackgroundModelSavedState = BackgroundModelSavedState(
        blurModel = BlurModel()
    ),
    var selectedType: ImageFitSelectedType = ImageFitSelectedType.BACKGROUND,
    var isDetailSelectionVisible: Boolean = false,
    var lastAspectRatio: AspectRatio = AspectRatio.ASPECT_INS_1_1,
    var cacheFilePath: String? = null
) : Parcelable {

    /**
     * Creates [ImageFitFragmentSavedState] instances from a [Parcel].
     */
    class SavedStateCreator : Parcelable.Creator<ImageFitFragmentSavedState> {

        override fun createFromParcel(parcel: Parcel): ImageFitFragmentSavedState {
            return ImageFitFragmentSavedState(
                backgroundModelSavedState = BackgroundModelSavedState.CREATOR.createFromParcel(
                    parcel
                ),
                selectedType = ImageFitSelectedType.valueOf(parcel.readString()!!),
                isDetailSelectionVisible = parcel.readInt() != 0,
                lastAspectRatio = AspectRatio.valueOf(parcel.readString()!!),
                cacheFilePath = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ImageFitFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageFitFragmentSavedState> = SavedStateCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        backgroundModelSavedState.writeToParcel(out, flags)
        out.writeString(selectedType.name)
        // Written as 1 or 0 to match the readInt() != 0 check in createFromParcel.
        out.writeInt(if (isDetailSelectionVisible) 1 else 0)
        out.writeString(lastAspectRatio.name)
        // writeString accepts null, so a missing cache path is read back as null.
        out.writeString(cacheFilePath)
    }
}
