/*
 * Bundles a category id, its collection metadata list, a display type and a span count into one
 * Parcelable value, so it can be written to a Parcel and read back.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

data class CollectionFragmentArguments(
    val categoryId: String,
    val collectionMetadataList: List<CollectionMetadata>,
    val displayType: String,
    val spanCount: Int
) : Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them: string, typed list,
     * string, int. A null string or a null list read back falls back to an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(CollectionMetadata.CREATOR) ?: arrayListOf(),
        parcel.readString() ?: "",
        parcel.readInt()
    )

    /**
     * This write order must match the Parcel constructor's read order, or every later field is
     * read into the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeTypedList(collectionMetadataList)
        parcel.writeString(displayType)
        parcel.writeInt(spanCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionFragmentArguments> {
        override fun createFromParcel(parcel: Parcel): CollectionFragmentArguments {
            return CollectionFragmentArguments(parcel)
        }

        override fun newArray(size: Int): Array<CollectionFragmentArguments?> {
            return arrayOfNulls(size)
        }
    }
}
