/*
 * Sealed Parcelable hierarchy of deep link outcomes, where each member is either a data class
 * carrying ids read from the link or a parameterless object. Because the class is sealed, a when
 * over DeepLinkResult can list every subtype without an else branch. Because it is Parcelable, any
 * result can be put into a Bundle or Intent extra and read back as the same subtype.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcelable
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import kotlinx.parcelize.Parcelize

/**
 * What a deep link resolves to: one subtype per handler result, handed to the screen it opens.
 */
sealed class DeepLinkResult : Parcelable {

    /**
     * Parcelize generates the Parcelable code. Every field has a default, so a handler can build
     * this with nothing set and get the SPIRAL tab with no ids. The Boolean? flags can also hold
     * null, not only true or false.
     */
    @Parcelize
    data class SegmentationDeepLinkData(
        val segmentationType: DeepLinkSegmentationType = DeepLinkSegmentationType.SPIRAL,
        val backgroundId: String? = null,
        val spiralId: String? = null,
        val hasBlur: Boolean? = null,
        val hasMotion: Boolean? = null
    ) : DeepLinkResult()

    /**
     * Every field is optional, so an empty constructor call opens the OVERLAY tab with no ids
     * chosen.
     */
    @Parcelize
    data class DripDeepLinkData(
        val tab: DeepLinkDripType = DeepLinkDripType.OVERLAY,
        val dripId: String? = null,
        val backgroundId: String? = null,
        val colorId: String? = null
    ) : DeepLinkResult()

    /**
     * Objects carry no data. Parcelize writes nothing for them and reads back the single instance,
     * so comparing with == or is keeps working after a trip through a Bundle.
     */
    @Parcelize
    object PortraitDeepLinkData : DeepLinkResult()

    @Parcelize
    object CollageDeepLinkData : DeepLinkResult()

    @Parcelize
    object EditDeepLinkData : DeepLinkResult()

    /**
     * Every field here is non-null with no default, so a handler must supply all four ids to build
     * it.
     */
    @Parcelize
    data class FilterDeepLinkData(
        val filterType: DeepLinkFilterType,
        val filterId: String,
        val glitchId: String,
        val overlayId: String
    ) : DeepLinkResult()

    /**
     * The mirror id is an Int, not a String, and may be null.
     */
    @Parcelize
    data class MirrorDeepLinkData(val mirrorId: Int?) : DeepLinkResult()

    @Parcelize
    object SketchDeepLinkData : DeepLinkResult()

    @Parcelize
    object StickerDeepLinkData : DeepLinkResult()

    @Parcelize
    data class LightFxDeepLinkData(val filterId: String?) : DeepLinkResult()

    @Parcelize
    object CropDeepLinkData : DeepLinkResult()

    @Parcelize
    object ContrastDeepLinkData : DeepLinkResult()

    @Parcelize
    data class MagicDeepLinkData(val itemId: String? = null) : DeepLinkResult()

    @Parcelize
    object PipDeepLinkData : DeepLinkResult()

    @Parcelize
    data class SyvaVexDeepLinkData(val maskId: String) : DeepLinkResult()

    @Parcelize
    object ScrapBookDeepLinkData : DeepLinkResult()

    @Parcelize
    object CollageBlurDeepLinkData : DeepLinkResult()

    @Parcelize
    object SquareDeepLinkData : DeepLinkResult()

    /**
     * Every value is kept as a String, including shadowX, shadowY and alignment; nothing here
     * parses or checks them.
     */
    @Parcelize
    data class TextDeepLinkData(
        val text: String,
        val fontId: String,
        val colorId: String,
        val strokeColorId: String,
        val backgroundColorId: String,
        val shadowColorId: String,
        val shadow: String,
        val shadowX: String,
        val shadowY: String,
        val alignment: String
    ) : DeepLinkResult()

    @Parcelize
    object FitDeepLinkData : DeepLinkResult()

    @Parcelize
    object TransformDeepLinkData : DeepLinkResult()

    @Parcelize
    object PopArtDeepLinkData : DeepLinkResult()

    @Parcelize
    data class PosterDeepLinkData(val posterItemId: String?) : DeepLinkResult()

    @Parcelize
    data class DuotoneDeepLinkData(val itemId: String) : DeepLinkResult()

    @Parcelize
    object SubscriptionDeepLinkData : DeepLinkResult()

    @Parcelize
    object MakeUpDeepLinkData : DeepLinkResult()

    @Parcelize
    object FaceCameraDeepLinkData : DeepLinkResult()

    @Parcelize
    object CameraDeepLinkData : DeepLinkResult()

    @Parcelize
    object ToonifyDeepLinkData : DeepLinkResult()

    @Parcelize
    object BgBlurDeepLinkData : DeepLinkResult()

    @Parcelize
    object BgMixerDeepLinkData : DeepLinkResult()

    /**
     * Both the package name and the scheme may be null independently.
     */
    @Parcelize
    data class CrossPromoDeepLinkData(val packageName: String?, val scheme: String?) : DeepLinkResult()

    @Parcelize
    object ColorEffectDeepLinkData : DeepLinkResult()

    @Parcelize
    object BgEraserDeepLinkData : DeepLinkResult()

    @Parcelize
    object ColorSplashDeepLinkData : DeepLinkResult()

    @Parcelize
    object ColorSessionDeepLinkData : DeepLinkResult()

    @Parcelize
    object AppSettingsDeepLinkData : DeepLinkResult()

    @Parcelize
    object NativeGalleryDeepLinkData : DeepLinkResult()
}
