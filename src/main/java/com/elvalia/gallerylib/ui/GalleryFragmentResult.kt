/*
 * Describes what the gallery returns after a pick, in a form that can be flattened into an Android
 * Parcel. Single picks record the source, a Uri and an optional orientation; multiple picks carry
 * a list of MediaUriData. Each concrete class writes its own layout and reads it back through its
 * CREATOR in the same order, so any change to writeToParcel must be mirrored in the matching
 * reader.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import kotlinx.parcelize.parcelableCreator

/**
 * Result event of selecting media item from gallery.
 */
sealed class GalleryFragmentResult : Parcelable {

    /**
     * Shared base for one-item results. Every subclass overrides both properties, so callers can
     * read selectedUri and orientation without knowing the source.
     */
    sealed class SingleSelection(open val selectedUri: Uri, open val orientation: Int?) : GalleryFragmentResult() {

        data class NativeGallery(
            override val selectedUri: Uri,
            override val orientation: Int? = null
        ) : SingleSelection(selectedUri = selectedUri, orientation = orientation) {

            /**
             * Reads in write order: the Uri, then a presence flag, and a second int for
             * orientation only when the flag is non-zero. The !! turns a missing Uri into a
             * NullPointerException.
             */
            private constructor(parcel: Parcel) : this(
                selectedUri = parcel.readParcelable(NativeGallery::class.java.classLoader)!!,
                orientation = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            /**
             * After the Uri, orientation 90 is written as 1 then 90, while null is written as a
             * single 0. The reader maps that 0 back to null without consuming another int.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(selectedUri, flags)
                val value = orientation
                if (value == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(value)
                }
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<NativeGallery> =
                    object : Parcelable.Creator<NativeGallery> {
                        override fun createFromParcel(parcel: Parcel): NativeGallery = NativeGallery(parcel)
                        override fun newArray(size: Int): Array<NativeGallery?> = arrayOfNulls(size)
                    }
            }
        }

        /**
         * Same Parcel layout as NativeGallery, but orientation has no default, so callers must
         * pass it explicitly, even if only null.
         */
        data class CustomGallery(
            override val selectedUri: Uri,
            override val orientation: Int?
        ) : SingleSelection(selectedUri = selectedUri, orientation = orientation) {

            private constructor(parcel: Parcel) : this(
                selectedUri = parcel.readParcelable(CustomGallery::class.java.classLoader)!!,
                orientation = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(selectedUri, flags)
                val value = orientation
                if (value == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(value)
                }
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CustomGallery> =
                    object : Parcelable.Creator<CustomGallery> {
                        override fun createFromParcel(parcel: Parcel): CustomGallery = CustomGallery(parcel)
                        override fun newArray(size: Int): Array<CustomGallery?> = arrayOfNulls(size)
                    }
            }
        }

        /**
         * Camera results use the identical Uri-plus-flagged-orientation layout and also default
         * orientation to null.
         */
        data class Camera(
            override val selectedUri: Uri,
            override val orientation: Int? = null
        ) : SingleSelection(selectedUri = selectedUri, orientation = orientation) {

            private constructor(parcel: Parcel) : this(
                selectedUri = parcel.readParcelable(Camera::class.java.classLoader)!!,
                orientation = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(selectedUri, flags)
                val value = orientation
                if (value == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(value)
                }
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Camera> =
                    object : Parcelable.Creator<Camera> {
                        override fun createFromParcel(parcel: Parcel): Camera = Camera(parcel)
                        override fun newArray(size: Int): Array<Camera?> = arrayOfNulls(size)
                    }
            }
        }
    }

    /**
     * Many-item result whose Parcel holds a count followed by each MediaUriData written in place,
     * with no per-item null markers or class names.
     */
    data class MultipleSelection(val selectedItems: List<MediaUriData>) : GalleryFragmentResult() {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(selectedItems.size)
            // Items are written directly rather than through writeParcelable, so the reader must
            // use MediaUriData's creator rather than readParcelable.
            selectedItems.forEach { it.writeToParcel(out, flags) }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MultipleSelection> =
                object : Parcelable.Creator<MultipleSelection> {
                    override fun createFromParcel(parcel: Parcel): MultipleSelection {
                        val size = parcel.readInt()
                        val items = ArrayList<MediaUriData>(size)
                        // Reads exactly the written count in order. For example, a count of 3
                        // means three creator calls, and a count of 0 yields an empty list.
                        repeat(size) { items.add(parcelableCreator<MediaUriData>().createFromParcel(parcel)) }
                        return MultipleSelection(items)
                    }

                    override fun newArray(size: Int): Array<MultipleSelection?> = arrayOfNulls(size)
                }
        }
    }

}
