/*
 * Holds the segmentation editor's choices and writes them to a Parcel by hand. writeToParcel and
 * createFromParcel must keep the same field order: constructor fields first, then crop and
 * imageUri. The companion also builds a state from segmentation deep-link data by mapping the link
 * type to a SegmentationType.
 */
package com.elvalia.segmentationuilib

import android.graphics.RectF
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

/**
 * As a data class, its equals, hashCode and copy use only constructor properties, so crop and
 * imageUri are left out and copy() returns both as null.
 */
data class SegmentationFragmentSavedState(
    var backgroundId: String? = null,
    var spiralId: String? = null,
    val segmentationType: SegmentationType,
    var hasBlur: Boolean?,
    var hasMotion: Boolean?,
    var customBgCroppedPath: String? = null,
    var selectedGalleryPhotoPath: String? = null,
    var motionDensity: Int = 5,
    var motionAlpha: Int = 220
) : Parcelable {

    /** The crop of a gallery background and the picked picture's uri. */
    var crop: RectF? = null
    var imageUri: Uri? = null

    /** The chosen spiral: the fragment names it shapeId, the link spiralId. */
    var shapeId: String?
        get() = spiralId
        set(value) { spiralId = value }

    fun differsFrom(other: SegmentationFragmentSavedState): Boolean {
        // Compares only background, spiral, motion density and motion alpha, so states that differ
        // only in type, flags, paths, crop or uri count as the same.
        return this.backgroundId != other.backgroundId || this.spiralId != other.spiralId || this.motionDensity != other.motionDensity || this.motionAlpha != other.motionAlpha
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(backgroundId)
        writeString(spiralId)
        writeString(segmentationType.name)
        // A nullable Boolean is written as a presence int and then a value int: null writes 0,
        // true writes 1 then 1, and false writes 1 then 0.
        hasBlur?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        hasMotion?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        writeString(customBgCroppedPath)
        writeString(selectedGalleryPhotoPath)
        writeInt(motionDensity)
        writeInt(motionAlpha)
        writeParcelable(crop, 0)
        writeParcelable(imageUri, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentationFragmentSavedState> = object :
            Parcelable.Creator<SegmentationFragmentSavedState> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Arguments are read in the order writeToParcel wrote them; for each flag, a
                // presence int of 0 gives null and no second int is read.
                SegmentationFragmentSavedState(
                    backgroundId = readString(),
                    spiralId = readString(),
                    segmentationType = SegmentationType.valueOf(readString()!!),
                    hasBlur = readInt().let { if (it == 0) null else readInt() != 0 },
                    hasMotion = readInt().let { if (it == 0) null else readInt() != 0 },
                    customBgCroppedPath = readString(),
                    selectedGalleryPhotoPath = readString(),
                    motionDensity = readInt(),
                    motionAlpha = readInt()
                ).apply {
                    crop = readParcelable(RectF::class.java.classLoader)
                    imageUri = readParcelable(Uri::class.java.classLoader)
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<SegmentationFragmentSavedState>(size)
        }

        fun fromDeepLinkData(deepLinkData: DeepLinkResult.SegmentationDeepLinkData): SegmentationFragmentSavedState {
            // When the link has no background id but targets the BACKGROUND tab, backgroundId
            // becomes "-1"; for any other tab it stays null.
            val backgroundId = deepLinkData.backgroundId
                ?: if (deepLinkData.segmentationType == DeepLinkSegmentationType.BACKGROUND) "-1" else null
            val spiralId = deepLinkData.spiralId
            return SegmentationFragmentSavedState(
                backgroundId = backgroundId,
                spiralId = spiralId,
                segmentationType = when (deepLinkData.segmentationType) {
                    // Only SPIRAL, BACKGROUND and MOTION map to a tab; any other link type throws
                    // a RuntimeException that names it.
                    DeepLinkSegmentationType.SPIRAL -> SegmentationType.SPIRAL
                    DeepLinkSegmentationType.BACKGROUND -> SegmentationType.BACKGROUND
                    DeepLinkSegmentationType.MOTION -> SegmentationType.MOTION
                    else -> throw RuntimeException("segmentationuilib : wrong tab : ${deepLinkData.segmentationType}")
                },
                hasBlur = deepLinkData.hasBlur,
                hasMotion = deepLinkData.hasMotion
            )
        }

        /**
         * Goes through fromDeepLinkData, so it also throws if the default link data's type is not
         * one of those three.
         */
        fun createDefault(): SegmentationFragmentSavedState {
            return fromDeepLinkData(
                DeepLinkResult.SegmentationDeepLinkData()
            )
        }
    }
}
