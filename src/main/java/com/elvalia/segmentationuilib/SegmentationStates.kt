package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.segmentationuilib.data.SegmentationViewConfiguration

enum class SegmentationType { SPIRAL, BACKGROUND, MOTION, BLUR, OUTLINE }

/** What Apply hands to the host: the composed picture, and whether a colour background was chosen. */
class SegmentationResult(val bitmap: Bitmap?, val maskBitmap: Bitmap?, val isColorItemSelected: Boolean = false)

/** The mask edit hand-off: the request with the picture and the current mask. */
class MaskEditRequest(
    val fileBitmapRequestData: MaskEditFragmentRequestData,
    val mainBitmapToEdit: Bitmap?,
    val overlapBitmapToEdit: Bitmap?
)

/** The loading layout's state: shown while isLoading. */
data class LoadingState(val shouldGoBack: Boolean = false, val isLoading: Boolean = false)

/**
 * Only Success carries a bitmap; Initial and Error leave both fields null.
 */
sealed class BitmapState(val bitmap: Bitmap? = null, val picturePath: String? = null) {
    object Initial : BitmapState()
    class Success(bitmap: Bitmap, picturePath: String?) : BitmapState(bitmap, picturePath)
    object Error : BitmapState()
}

/** The folder (a string resource naming it) where the screen keeps the picture it was given. */
object Directories {
    /**
     * A string resource id, not the folder name itself.
     */
    val directory = R.string.directory
}

class Loading {
    var isLoading = false
}

/** SegmentationView's own saved state: saturations, the three matrices and the configuration. */
class SegmentationViewState : View.BaseSavedState {
    var shapeSaturation = 1f
    var backgroundSaturation = 1f
    var zoomMatrix = Matrix()
    var transformMatrix = Matrix()
    var motionMatrix = Matrix()
    var configuration = SegmentationViewConfiguration()

    constructor(superState: Parcelable) : super(superState)

    /**
     * Reads in exactly the order writeToParcel writes: two floats, three matrices, then the
     * configuration. Change both sides together.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        shapeSaturation = parcel.readFloat()
        backgroundSaturation = parcel.readFloat()
        zoomMatrix = parcel.readMatrix()
        transformMatrix = parcel.readMatrix()
        motionMatrix = parcel.readMatrix()
        // writeToParcel always writes a configuration, as the property is non-null.
        configuration = parcel.readParcelable(SegmentationViewConfiguration::class.java.classLoader)!!
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeFloat(shapeSaturation)
        out.writeFloat(backgroundSaturation)
        // Each matrix goes out as its 9 values: zoom, then transform, then motion.
        listOf(zoomMatrix, transformMatrix, motionMatrix).forEach { out.writeFloatArray(FloatArray(9).also(it::getValues)) }
        out.writeParcelable(configuration, flags)
    }

    /**
     * createFloatArray reads the length-prefixed array that writeFloatArray wrote.
     */
    private fun Parcel.readMatrix() = Matrix().apply { setValues(createFloatArray()) }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SegmentationViewState> {
            override fun createFromParcel(parcel: Parcel) = SegmentationViewState(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SegmentationViewState>(size)
        }
    }
}
