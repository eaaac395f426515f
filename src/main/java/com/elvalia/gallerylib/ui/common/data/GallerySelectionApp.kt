/*
 * Says which of two apps a gallery selection targets, as a parcelable sealed type whose two
 * variants are singleton objects with hand-written Parcelable code. writeToParcel stores one int,
 * and the matching CREATOR reads that int back and returns the same object. A value therefore
 * survives a parcel round trip with its identity and `is` checks intact.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcel
import android.os.Parcelable

sealed class GallerySelectionApp() : Parcelable {
    object NativeApp : GallerySelectionApp() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<NativeApp> {
                override fun createFromParcel(parcel: Parcel): NativeApp {
                    // The int is read only to consume what writeToParcel wrote, and its value is
                    // ignored.
                    parcel.readInt()
                    return NativeApp
                }

                override fun newArray(size: Int): Array<NativeApp?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object GooglePhotosApp : GallerySelectionApp() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<GooglePhotosApp> {
                override fun createFromParcel(parcel: Parcel): GooglePhotosApp {
                    parcel.readInt()
                    return GooglePhotosApp
                }

                override fun newArray(size: Int): Array<GooglePhotosApp?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
