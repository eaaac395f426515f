/*
 * Parcelable view state for one selected media item: a generated id, the item's Uri and an
 * optional orientation. create() makes new entries with random ids. writeToParcel and
 * ParcelCreator must use the same field order: id, uri, a presence flag, then the orientation if
 * present.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * As a data class, equality includes id, so two entries made by separate create calls for the same
 * uri are not equal.
 */
internal data class SelectedMediaItemViewState(
    val id: String,
    val uri: Uri,
    val orientation: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedMediaItemViewState> = ParcelCreator()

        fun create(uri: Uri, orientation: Int?): SelectedMediaItemViewState {
            // A fresh random id keeps entries distinct even when the same uri is selected twice.
            val id = UUID.randomUUID().toString()
            return SelectedMediaItemViewState(id = id, uri = uri, orientation = orientation)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // writeParcelable stores class information with the uri, so the reader must pass a class
        // loader, as createFromParcel does.
        out.writeParcelable(uri, flags)
        // A leading flag tells whether an orientation value follows
        if (orientation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(orientation)
        }
    }

    class ParcelCreator : Parcelable.Creator<SelectedMediaItemViewState> {
        override fun createFromParcel(parcel: Parcel): SelectedMediaItemViewState {
            // Fields are read in write order. A flag of 0 yields null; any other value is followed
            // by the orientation, e.g. 90 is stored as 1 then 90. The !! throws if the id or uri
            // came back null.
            return SelectedMediaItemViewState(
                id = parcel.readString()!!,
                uri = parcel.readParcelable(SelectedMediaItemViewState::class.java.classLoader)!!,
                orientation = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SelectedMediaItemViewState?> {
            return arrayOfNulls(size)
        }
    }
}
