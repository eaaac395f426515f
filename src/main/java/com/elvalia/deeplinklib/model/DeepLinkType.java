/*
 * Names each kind of deep link by a short string, held in one immutable field set by the
 * constructor and read through getDeepLinkTypeName. all() returns a fresh array of all 39
 * constants in declaration order, ending with UNDEFINED.
 */
package com.elvalia.deeplinklib.model;

public enum DeepLinkType {
    /**
     * One type covers the spiral, background and motion links, whose shared path is segmentation;
     * their tab value is not part of this enum.
     */
    SEGMENTATION("segmentation"),
    DRIP("drip"),
    PORTRAIT("portrait"),
    COLLAGE("collage"),
    EDIT("edit"),
    FILTER("filter"),
    MIRROR("mirror"),
    SKETCH("sketch"),
    STICKER("sticker"),
    /**
     * The name string is fx, not light_fx, so code must compare against getDeepLinkTypeName rather
     * than a lowercased name().
     */
    LIGHT_FX("fx"),
    CROP("crop"),
    CONTRAST("contrast"),
    MAGIC("magic"),
    PIP("pip"),
    DOUBLE_EXPOSURE("double_exposure"),
    SCRAP_BOOK("scrap_book"),
    COLLAGE_BLUR("collage_blur"),
    SQUARE("square"),
    TEXT("text"),
    FIT("fit"),
    TRANSFORM("transform"),
    POP_ART("pop_art"),
    POSTER("poster"),
    DUOTONE("duotone"),
    SUBSCRIPTION("subscription"),
    MAKE_UP("make_up"),
    FACE_CAMERA("face_camera"),
    CAMERA("camera"),
    TOONIFY("toonify"),
    BG_BLUR("bg_blur"),
    BG_MIXER("bg_mixer"),

    CROSS_PROMO("cross_promo"),
    COLOR_EFFECT("color_effect"),
    BG_ERASER("bg_eraser"),
    COLOR_SPLASH("color_splash"),
    COLOR_SESSION("color_session"),
    APP_SETTINGS("app_settings"),
    NATIVE_GALLERY("native_gallery"),
    /**
     * UNDEFINED is the one constant with no matching link in DeepLinks.
     */
    UNDEFINED("");


    private final String deepLinkTypeName;

    DeepLinkType(String deepLinkTypeName) {

        this.deepLinkTypeName = deepLinkTypeName;
    }

    public final String getDeepLinkTypeName() {
        return deepLinkTypeName;
    }

    /**
     * Builds a new array on each call; UNDEFINED comes last, so a search in this order tries every
     * real type first.
     */
    public static final DeepLinkType[] all() {

        return new DeepLinkType[] {
                SEGMENTATION,
                DRIP,
                PORTRAIT,
                COLLAGE,
                EDIT,
                FILTER,
                MIRROR,
                SKETCH,
                STICKER,
                LIGHT_FX,
                CROP,
                CONTRAST,
                MAGIC,
                PIP,
                DOUBLE_EXPOSURE,
                SCRAP_BOOK,
                COLLAGE_BLUR,
                SQUARE,
                TEXT,
                FIT,
                TRANSFORM,
                POP_ART,
                POSTER,
                DUOTONE,
                SUBSCRIPTION,
                MAKE_UP,
                FACE_CAMERA,
                CAMERA,
                TOONIFY,
                BG_BLUR,
                BG_MIXER,
                CROSS_PROMO,
                COLOR_EFFECT,
                BG_ERASER,
                COLOR_SPLASH,
                COLOR_SESSION,
                APP_SETTINGS,
                NATIVE_GALLERY,
                UNDEFINED
        };
    }
}
