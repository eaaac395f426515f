/*
 * Carries the editor's launch arguments inside an Intent as a Parcelable with hand-written
 * parcelling. Fields are written in a fixed order, and ParcelCreator reads them back in that same
 * order.
 */
package com.elvalia.photoeditorlib.main

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult

data class PhotoEditorFragmentBundle(
    val filePath: String, val maxSize: Int, val tabConfig: PhotoEditorTabConfig,
    val deepLinkResult: DeepLinkResult?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filePath)
        out.writeInt(maxSize)
        // tabConfig is written inline instead of through writeParcelable, so it must be read back
        // directly with PhotoEditorTabConfig.CREATOR; deepLinkResult goes through writeParcelable
        // because it may be null.
        tabConfig.writeToParcel(out, flags)
        out.writeParcelable(deepLinkResult, flags)
    }

    class ParcelCreator : Parcelable.Creator<PhotoEditorFragmentBundle> {
        override fun createFromParcel(parcel: Parcel): PhotoEditorFragmentBundle {
            return PhotoEditorFragmentBundle(
                parcel.readString()!!,
                parcel.readInt(),
                PhotoEditorTabConfig.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(PhotoEditorFragmentBundle::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PhotoEditorFragmentBundle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoEditorFragmentBundle> = ParcelCreator()
    }
}
