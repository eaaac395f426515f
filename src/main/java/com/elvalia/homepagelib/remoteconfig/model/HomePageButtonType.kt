/*
 * Maps each home page feature to a module key, a deeplink and the resource ids for its title, home
 * icon, story icon and story item array. Remote JSON names buttons by module string or deeplink
 * URL. The companion lookups turn those strings back into entries, returning null when nothing
 * matches. Entries are plain constants, and only the two lookups contain logic.
 */
package com.elvalia.homepagelib.remoteconfig.model

import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.homepagelib.ArrayRes
import com.elvalia.homepagelib.DrawableIds
import com.elvalia.homepagelib.StringRes
import resources.LibStringRes

/**
 * Don't change module names, buttons are looked up by them.
 * A button can also be looked up by its deeplink url.
 */
enum class HomePageButtonType(
    val module: String,
    val deeplink: DeepLinks,
    val title: Int,
    val icon: Int,
    val storyIcon: Int,
    val storyItems: Int
) {
    /**
     * Arguments follow the constructor order: module key, deeplink, title string id, home icon id,
     * story icon id, story array id. The module string is the lookup key, so renaming an entry is
     * harmless but changing the string breaks configs that reference it.
     */
    Spiral(
        "spiral",
        DeepLinks.SPIRAL,
        LibStringRes.spiral_title,
        DrawableIds.ic_homepage_spiral,
        DrawableIds.story_spiral_icon,
        ArrayRes.spiral_stories
    ),
    Background(
        "background",
        DeepLinks.BACKGROUND,
        LibStringRes.square_lib_footer_background,
        DrawableIds.ic_homepage_background,
        DrawableIds.story_background_icon,
        ArrayRes.background_stories
    ),
    Motion(
        "motion",
        DeepLinks.MOTION,
        LibStringRes.segmentationlib_motion,
        DrawableIds.ic_homepage_motion,
        DrawableIds.story_motion_icon,
        ArrayRes.motion_stories
    ),
    Drip(
        "drip",
        DeepLinks.DRIP,
        LibStringRes.drip_lib_drip,
        DrawableIds.ic_homepage_drip,
        DrawableIds.story_drip_icon,
        ArrayRes.drip_stories
    ),
    /**
     * Title comes from StringRes rather than LibStringRes. Both supply Int ids, so mixing them is
     * allowed.
     */
    LightFx(
        "light_fx",
        DeepLinks.LIGHT_FX,
        StringRes.light_fx_title,
        DrawableIds.ic_homepage_light_fx,
        DrawableIds.story_fx_icon,
        ArrayRes.fx_stories
    ),
    Filter(
        "filter",
        DeepLinks.FILTER,
        LibStringRes.collage_lib_footer_button_filter,
        DrawableIds.ic_homepage_filter,
        DrawableIds.story_filter_icon,
        ArrayRes.filter_stories
    ),
    Portrait(
        "portrait",
        DeepLinks.PORTRAIT,
        LibStringRes.portrait,
        DrawableIds.ic_homepage_brush,
        DrawableIds.story_portrait_icon,
        ArrayRes.portrait_stories
    ),
    Collage(
        "collage",
        DeepLinks.COLLAGE,
        LibStringRes.save_image_lib_collage,
        DrawableIds.ic_homepage_collage,
        DrawableIds.story_collage_icon,
        ArrayRes.collage_stories
    ),
    Edit(
        "edit",
        DeepLinks.EDIT,
        LibStringRes.save_image_lib_footer_edit,
        DrawableIds.ic_homepage_edit,
        DrawableIds.story_edit_icon,
        ArrayRes.edit_stories
    ),
    Mirror(
        "mirror",
        DeepLinks.MIRROR,
        LibStringRes.save_image_lib_mirror,
        DrawableIds.ic_homepage_mirror,
        DrawableIds.story_mirror_icon,
        ArrayRes.mirror_stories
    ),
    Sketch(
        "sketch",
        DeepLinks.SKETCH,
        LibStringRes.sketch,
        DrawableIds.ic_homepage_sketch,
        DrawableIds.story_sketch_icon,
        ArrayRes.sketch_stories
    ),
    Sticker(
        "sticker",
        DeepLinks.STICKER,
        LibStringRes.collage_lib_footer_button_sticker,
        DrawableIds.ic_homepage_sticker,
        DrawableIds.story_sticker_icon,
        ArrayRes.sticker_stories
    ),
    Text(
        "text",
        DeepLinks.TEXT,
        LibStringRes.collage_lib_footer_button_text,
        DrawableIds.ic_homepage_text,
        DrawableIds.story_text_icon,
        ArrayRes.text_stories
    ),
    Magic(
        "magic",
        DeepLinks.MAGIC,
        LibStringRes.magic,
        DrawableIds.ic_homepage_magic,
        DrawableIds.story_magic_icon,
        ArrayRes.magic_stories
    ),
    PIP(
        "pip",
        DeepLinks.PIP,
        StringRes.pip_lib_pip,
        DrawableIds.ic_homepage_pip,
        DrawableIds.story_pip_icon,
        ArrayRes.pip_stories
    ),
    /**
     * The module key "2x" does not match the entry name, so remote JSON must use "2x" to reach
     * this entry.
     */
    Exposure(
        "2x",
        DeepLinks.DOUBLE_EXPOSURE,
        StringRes.double_exposure_title,
        DrawableIds.ic_homepage_double_exposure,
        DrawableIds.story_double_exposure_icon,
        ArrayRes.double_exposure_stories
    ),
    ScrapBook(
        "scrap_book",
        DeepLinks.SCRAP_BOOK,
        LibStringRes.save_image_lib_scrapbook,
        DrawableIds.ic_homepage_scrap_book,
        DrawableIds.story_scrap_book_icon,
        ArrayRes.scrap_book_stories
    ),
    Fit(
        "fit",
        DeepLinks.FIT,
        LibStringRes.fit,
        DrawableIds.ic_homepage_fit,
        DrawableIds.story_fit_icon,
        ArrayRes.fit_stories
    ),
    /**
     * Deeplink is DeepLinks.POP_ART, so getTypeWithDeeplinkUrl resolves the POP_ART URI to this
     * entry.
     */
    CysaTix(
        "cysatix",
        DeepLinks.POP_ART,
        LibStringRes.pop_art_lib,
        DrawableIds.ic_homepage_cysatix,
        DrawableIds.story_cysatix_icon,
        ArrayRes.cysatix_stories
    ),
    Poster(
        "poster",
        DeepLinks.POSTER,
        LibStringRes.imageposterlib_poster,
        DrawableIds.ic_homepage_poster,
        DrawableIds.story_poster_icon,
        ArrayRes.poster_stories
    ),
    /**
     * Same argument order as above, with module and deeplink on one line.
     */
    Duotone(
        "duotone", DeepLinks.DUOTONE,
        LibStringRes.duotonelib_duotone,
        DrawableIds.ic_homepage_duotone,
        DrawableIds.story_duotone_icon,
        ArrayRes.duotone_stories
    ),
    MakeUp(
        "make_up",
        DeepLinks.MAKE_UP,
        LibStringRes.maq_makeup,
        DrawableIds.ic_homepage_make_up,
        DrawableIds.story_make_up_icon,
        ArrayRes.make_up_stories
    ),
    /**
     * Title comes from LibStringRes.emoji_camera even though the module is "face_camera". The
     * lookups compare only module and deeplink, so the title plays no part.
     */
    FaceCamera(
        "face_camera", DeepLinks.FACE_CAMERA, LibStringRes.emoji_camera,
        DrawableIds.ic_homepage_face_camera,
        DrawableIds.story_face_camera_icon,
        ArrayRes.face_camera_stories
    ),
    CollageBlur(
        "collage_blur",
        DeepLinks.COLLAGE_BLUR,
        LibStringRes.save_image_lib_blur,
        DrawableIds.ic_homepage_collage_blur,
        DrawableIds.story_collage_blur_icon,
        ArrayRes.collage_blur_stories
    ),
    Camera(
        "camera", DeepLinks.CAMERA, LibStringRes.save_image_lib_camera,
        DrawableIds.ic_homepage_camera,
        DrawableIds.story_camera_icon,
        ArrayRes.camera_stories
    ),
    Toonify(
        "toonify", DeepLinks.TOONIFY,
        LibStringRes.homepagelib_toonify,
        DrawableIds.ic_homepage_toonify,
        DrawableIds.story_toonify_icon,
        ArrayRes.toonify_stories
    ),
    BgBlur(
        "bg_blur", DeepLinks.BG_BLUR, LibStringRes.pip_lib_background,
        DrawableIds.ic_homepage_bg_blur,
        DrawableIds.story_bg_blur_icon,
        ArrayRes.bg_blur_stories
    ),
    BgMixer(
        "bg_mixer", DeepLinks.BG_MIXER, StringRes.homepagelib_photo_mixer,
        DrawableIds.ic_homepage_bg_mixer,
        DrawableIds.story_bg_mixer_icon,
        ArrayRes.bg_mixer_stories
    ),
    CrossPromo(
        "cross_promo", DeepLinks.CROSS_PROMO, StringRes.homepagelib_cross_promo,
        DrawableIds.ic_homepage_cross_promo,
        DrawableIds.story_cross_promo_icon,
        ArrayRes.cross_promo_stories
    ),
    /**
     * ColorEffect and ColorSplash share StringRes.color_effect_color, so a title id does not
     * identify a single entry.
     */
    ColorEffect(
        "color_effect", DeepLinks.COLOR_EFFECT, StringRes.color_effect_color,
        DrawableIds.ic_homepage_color_effect,
        DrawableIds.story_color_effect_icon,
        ArrayRes.color_effect_stories
    ),
    BgEraser(
        "bg_eraser", DeepLinks.BG_ERASER, StringRes.eraser,
        DrawableIds.ic_homepage_bg_eraser,
        DrawableIds.story_bg_eraser_icon,
        ArrayRes.bg_eraser_stories
    ),
    ColorSplash(
        "color_splash", DeepLinks.COLOR_SPLASH, StringRes.color_effect_color,
        DrawableIds.ic_homepage_color_splash,
        DrawableIds.story_color_splash_icon,
        ArrayRes.color_splash_stories
    ),
    /**
     * Last entry. Its semicolon ends the constant list so the companion can follow.
     */
    ColorSession(
        "color_session", DeepLinks.COLOR_SESSION, StringRes.saved_sessions,
        DrawableIds.ic_homepage_color_session,
        DrawableIds.story_color_session_icon,
        ArrayRes.color_session_stories
    );

    /**
     * Both lookups scan values() in declaration order and return the first match. If two entries
     * ever shared a module or deeplink, the earlier one would win.
     */
    companion object {
        /**
         * Resolution takes two steps: the URL must exactly equal some DeepLinks uri, then that
         * deeplink must be attached to an entry. For example, the POP_ART uri yields CysaTix. An
         * unknown URL returns null at the first step.
         */
        fun getTypeWithDeeplinkUrl(deeplinkUrl: String): HomePageButtonType? {
            val deeplink = DeepLinks.values().find { it.uri == deeplinkUrl } ?: return null
            // A deeplink that exists in DeepLinks but is used by no entry also yields null.
            return values().find { deeplink == it.deeplink }
        }

        /**
         * Exact, case-sensitive comparison: "2x" returns Exposure, while "Exposure", "2X" or an
         * empty string return null.
         */
        fun getTypeWithModuleName(module: String): HomePageButtonType? {
            return values().find { it.module == module }
        }
    }
}
