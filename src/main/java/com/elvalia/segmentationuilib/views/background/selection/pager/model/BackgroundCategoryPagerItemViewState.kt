/*
 * Carries a background category's display name and numeric id across Android parcels. The name is
 * written first and then the id, and the nested creator reads them back in that same order to
 * rebuild the state.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager.model

import android.os.Parcel
import android.os.Parcelable

data class BackgroundCategoryPagerItemViewState(
    val translatedCategoryName: String,
    val categoryId: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(translatedCategoryName)
        out.writeInt(categoryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundCategoryPagerItemViewState> =
            ViewStateCreator()
    }

    class ViewStateCreator : Parcelable.Creator<BackgroundCategoryPagerItemViewState> {
        override fun createFromParcel(parcel: Parcel): BackgroundCategoryPagerItemViewState {
            // Fields must be read in the order writeToParcel wrote them, name then id, or the
            // values land in the wrong fields.
            return BackgroundCategoryPagerItemViewState(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<BackgroundCategoryPagerItemViewState?> {
            return arrayOfNulls(size)
        }
    }
}
