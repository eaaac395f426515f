/*
 * Holds one instance of each deep-link handler in a fixed order, and finds the handler for a link
 * by asking each handler in turn whether it matches. The list order sets the priority: findHandler
 * returns the earliest handler whose matches returns true.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject

class DeepLinkHandlerRegistry {
    private val handlers = arrayListOf(
        SegmentationDeepLinkHandler(),
        PortraitDeepLinkHandler(),
        DripDeepLinkHandler(),
        EditDeepLinkHandler(),
        LightFxDeepLinkHandler(),
        CollageDeepLinkHandler(),
        MirrorDeepLinkHandler(),
        SketchDeepLinkHandler(),
        StickerDeepLinkHandler(),
        ContrastDeepLinkHandler(),
        CropDeepLinkHandler(),
        SyvaVexDeepLinkHandler(),
        MagicDeepLinkHandler(),
        PipDeepLinkHandler(),
        ScrapBookDeepLinkHandler(),
        SquareDeepLinkHandler(),
        TextDeepLinkHandler(),
        FilterDeepLinkHandler(),
        FitDeepLinkHandler(),
        TransformDeepLinkHandler(),
        CollageBlurDeepLinkHandler(),
        PopArtDeepLinkHandler(),
        DuotoneDeepLinkHandler(),
        SubscriptionDeepLinkHandler(),
        PosterDeepLinkHandler(),
        FaceCameraDeepLinkHandler(),
        MakeUpDeepLinkHandler(),
        ToonifyDeepLinkHandler(),
        CameraDeepLinkHandler(),
        BgBlurDeepLinkHandler(),
        BgMixerDeepLinkHandler(),
        CrossPromoDeepLinkHandler(),
        ColorEffectDeepLinkHandler(),
        BgEraserDeepLinkHandler(),
        ColorSplashDeepLinkHandler(),
        ColorSessionDeepLinkHandler(),
        AppSettingsDeepLinkHandler(),
        NativeGalleryDeepLinkHandler(),
    )

    /**
     * Returns the registry's own list, not a copy, so a caller that adds, removes or reorders
     * entries changes what findHandler sees.
     */
    fun getHandlers(): ArrayList<DeepLinkHandler> {
        return handlers
    }

    /**
     * Returns null when no handler in the list matches the link's type.
     */
    fun findHandler(deepLinkObject: DeepLinkObject): DeepLinkHandler? {
        return handlers.firstOrNull { handler ->
            handler.matches(deepLinkObject)
        }
    }
}
