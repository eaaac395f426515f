/*
 * Carries the accent color, icon filter color and selected mirror id. It can be built from
 * defaults, from a saved state or from deep link data, and it can be passed through a Parcel.
 */
package com.elvalia.imagemirrorlib.ui

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagemirrorlib.R

data class MirrorConfigData(
    val accentColorRes: Int = R.color.blue,
    val iconFilterColorRes: Int = R.color.blueLight,
    val selectedMirrorId: Int = 1
) : Parcelable {
    /**
     * Fields are written in constructor order and createFromParcel reads them back by position, so
     * both lists must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(accentColorRes)
        writeInt(iconFilterColorRes)
        writeInt(selectedMirrorId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MirrorConfigData> =
            object : Parcelable.Creator<MirrorConfigData> {
                override fun createFromParcel(parcel: Parcel): MirrorConfigData = MirrorConfigData(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )

                override fun newArray(size: Int): Array<MirrorConfigData?> = arrayOfNulls(size)
            }

        /**
         * Copies the three values unchanged, with no range check on the mirror id.
         */
        fun fromSavedState(imageMirrorFragmentSavedState: ImageMirrorFragmentSavedState): MirrorConfigData {
            return MirrorConfigData(
                accentColorRes = imageMirrorFragmentSavedState.accentColorRes,
                iconFilterColorRes = imageMirrorFragmentSavedState.iconFilterColorRes,
                selectedMirrorId = imageMirrorFragmentSavedState.selectedMirrorId
            )
        }

        /**
         * A null link, a null id or an id outside 1..48 all give the default config; for example,
         * id 50 yields selectedMirrorId 1 while id 7 keeps 7, with default colors in both cases.
         */
        fun fromDeepLink(mirrorDeepLinkData: DeepLinkResult.MirrorDeepLinkData?): MirrorConfigData {
            val mirrorSelectedId = mirrorDeepLinkData?.mirrorId

            if (mirrorSelectedId != null) {
                if (mirrorSelectedId in 1..48) {
                    return MirrorConfigData(selectedMirrorId = mirrorSelectedId)
                } else {
                    return MirrorConfigData()
                }
            } else {
                return MirrorConfigData()
            }
        }
    }
}
