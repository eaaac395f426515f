/*
 * Parcelable holding the list of selected items and the maximum allowed count. writeToParcel
 * writes the item count, then each item through the item's own writeToParcel, then maxCount.
 * ParcelCreator reads them back in exactly that order.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

internal data class SelectedMediaListViewState(
    val uris: List<SelectedMediaItemViewState>,
    val maxCount: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedMediaListViewState> = ParcelCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size prefix tells the reader how many items to read before maxCount, e.g. two items
        // with max 5 give 2, item, item, 5.
        out.writeInt(uris.size)
        for (item in uris) {
            // Items are written inline without a class header, so they must be read with the item
            // CREATOR directly, as createFromParcel does.
            item.writeToParcel(out, flags)
        }
        out.writeInt(maxCount)
    }

    class ParcelCreator : Parcelable.Creator<SelectedMediaListViewState> {
        override fun createFromParcel(parcel: Parcel): SelectedMediaListViewState {
            val itemCount = parcel.readInt()
            // A count of 0 gives an empty list; the loop never runs and maxCount is read next.
            val uris = ArrayList<SelectedMediaItemViewState>(itemCount)
            for (i in 0 until itemCount) {
                uris += SelectedMediaItemViewState.CREATOR.createFromParcel(parcel)
            }
            return SelectedMediaListViewState(
                uris = uris,
                maxCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SelectedMediaListViewState?> {
            return arrayOfNulls(size)
        }
    }
}
