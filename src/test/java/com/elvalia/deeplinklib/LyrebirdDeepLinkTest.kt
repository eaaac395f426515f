/*
 * Checks that deep link parsing through the shared LyrebirdDeepLink instance turns every known
 * link into the result its handler builds. A table maps each DeepLinks entry to the expected
 * DeepLinkResult, and the test parses each entry's uri against it. Further cases pass query
 * parameters and tab names, including unknown ones, to show the fallbacks. The last test shows
 * that null, unknown or empty paths give null, and counts matching handlers in
 * DeepLinkHandlerRegistry for each DeepLinkType.
 */
package com.elvalia.deeplinklib

import app.deeplink.handlers.DeepLinkHandlerRegistry
import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult.*
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Parsing needs no part of the app, so the plain Application hosts it.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LyrebirdDeepLinkTest {

    /**
     * Every test parses through the one instance returned by getInstance, so all of them share the
     * same parser.
     */
    private fun parse(url: String?) = LyrebirdDeepLink.getInstance().parseDeepLink(url)

    @Test
    fun everyLinkParsesToItsHandlersResult() {
        // A text link with no parameters is expected to give this result, whose ten fields all
        // hold the same value.
        val text = TextDeepLinkData("", "", "", "", "", "", "", "", "", "")
        val expected = mapOf(
            DeepLinks.SPIRAL to SegmentationDeepLinkData(DeepLinkSegmentationType.SPIRAL),
            DeepLinks.BACKGROUND to SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND),
            DeepLinks.MOTION to SegmentationDeepLinkData(DeepLinkSegmentationType.MOTION, hasMotion = true),
            DeepLinks.DRIP to DripDeepLinkData(), DeepLinks.LIGHT_FX to LightFxDeepLinkData(null),
            DeepLinks.FILTER to FilterDeepLinkData(DeepLinkFilterType.FILTER, "", "", ""),
            DeepLinks.PORTRAIT to PortraitDeepLinkData, DeepLinks.COLLAGE to CollageDeepLinkData,
            DeepLinks.EDIT to EditDeepLinkData, DeepLinks.MIRROR to MirrorDeepLinkData(null),
            DeepLinks.SKETCH to SketchDeepLinkData, DeepLinks.STICKER to StickerDeepLinkData,
            DeepLinks.TEXT to text, DeepLinks.CROP to CropDeepLinkData,
            DeepLinks.CONTRAST to ContrastDeepLinkData, DeepLinks.MAGIC to MagicDeepLinkData(),
            DeepLinks.PIP to PipDeepLinkData, DeepLinks.DOUBLE_EXPOSURE to SyvaVexDeepLinkData(""),
            DeepLinks.SCRAP_BOOK to ScrapBookDeepLinkData, DeepLinks.COLLAGE_BLUR to CollageBlurDeepLinkData,
            DeepLinks.SQUARE to SquareDeepLinkData, DeepLinks.FIT to FitDeepLinkData,
            DeepLinks.TRANSFORM to TransformDeepLinkData, DeepLinks.POP_ART to PopArtDeepLinkData,
            DeepLinks.POSTER to PosterDeepLinkData(null), DeepLinks.DUOTONE to DuotoneDeepLinkData(""),
            DeepLinks.SUBSCRIPTION to SubscriptionDeepLinkData, DeepLinks.MAKE_UP to MakeUpDeepLinkData,
            DeepLinks.FACE_CAMERA to FaceCameraDeepLinkData, DeepLinks.CAMERA to CameraDeepLinkData,
            DeepLinks.TOONIFY to ToonifyDeepLinkData, DeepLinks.BG_BLUR to BgBlurDeepLinkData,
            DeepLinks.BG_MIXER to BgMixerDeepLinkData, DeepLinks.CROSS_PROMO to CrossPromoDeepLinkData(null, null),
            DeepLinks.COLOR_EFFECT to ColorEffectDeepLinkData, DeepLinks.BG_ERASER to BgEraserDeepLinkData,
            DeepLinks.COLOR_SPLASH to ColorSplashDeepLinkData, DeepLinks.COLOR_SESSION to ColorSessionDeepLinkData,
            DeepLinks.APP_SETTINGS to AppSettingsDeepLinkData, DeepLinks.NATIVE_GALLERY to NativeGalleryDeepLinkData,
        )
        // Because the counts must match, adding a link to all() without adding a row here fails
        // the test, instead of comparing that link's result against null.
        assertEquals(DeepLinks.all().size, expected.size)
        // The link's name is the assertion message, so a failure names the link whose parse
        // differs from its row.
        DeepLinks.all().forEach { assertEquals(it.name, expected[it], parse(it.uri)) }
    }

    @Test
    fun tabsFallBackAndParametersPassThrough() {
        val base = "https://photoeditor.example/"
        // The glitch tab selects GLITCH, and glitchId lands in the third string field.
        assertEquals(FilterDeepLinkData(DeepLinkFilterType.GLITCH, "", "g1", ""), parse(base + "filter?tab=glitch&glitchId=g1"))
        // An unrecognised tab falls back to the FILTER type, and the other fields stay as they
        // would with no parameters.
        assertEquals(FilterDeepLinkData(DeepLinkFilterType.FILTER, "", "", ""), parse(base + "filter?tab=xyz"))
        // The color tab selects DeepLinkDripType.COLOR and passes colorId through.
        assertEquals(DripDeepLinkData(DeepLinkDripType.COLOR, colorId = "c2"), parse(base + "drip?tab=color&colorId=c2"))
        // An unknown drip tab gives the same result as a plain drip link.
        assertEquals(DripDeepLinkData(), parse(base + "drip?tab=unknown"))
        // The tab "x" is not a known segmentation type, so the default type is kept, while
        // backgroundId and hasBlur still pass through.
        assertEquals(SegmentationDeepLinkData(backgroundId = "5", hasBlur = false), parse(base + "segmentation?tab=x&backgroundId=5&hasBlur=false"))
        // mirrorId is read as a number: "7" gives 7, and the text "seven" below gives null, not an
        // error.
        assertEquals(MirrorDeepLinkData(7), parse(base + "mirror?mirrorId=7"))
        assertEquals(MirrorDeepLinkData(null), parse(base + "mirror?mirrorId=seven"))
        assertEquals(SyvaVexDeepLinkData("m3"), parse(base + "double_exposure?itemId=m3"))
        // The text parameter fills the first field only.
        assertEquals(TextDeepLinkData("Hi", "", "", "", "", "", "", "", "", ""), parse(base + "text?text=Hi"))
    }

    @Test
    fun unknownOrUnhandledLinksGiveNull() {
        // The three cases are a null url, an unknown path, and a path with nothing after the host.
        assertNull(parse(null))
        assertNull(parse("https://photoeditor.example/unknown"))
        assertNull(parse("https://photoeditor.example/"))
        // every real type has exactly one handler; UNDEFINED has none
        val handlers = DeepLinkHandlerRegistry().getHandlers()
        DeepLinkType.all().forEach { type ->
            val count = handlers.count { it.matches(DeepLinkObject(type, emptyMap())) }
            // UNDEFINED must match no handler, and every other type exactly one, so a missing or
            // doubled handler fails with that type's name.
            assertEquals(type.name, if (type == DeepLinkType.UNDEFINED) 0 else 1, count)
        }
    }
}
