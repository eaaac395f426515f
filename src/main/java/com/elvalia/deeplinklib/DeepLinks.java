/*
 * Defines a fixed table of 40 link strings, one per constant, each stored once by the constructor
 * in a single immutable field. The three getters all return that same field, so they are
 * interchangeable ways to read one value. all() hands out a fresh array of every constant in
 * declaration order. Each path segment after the host equals the name string of the DeepLinkType
 * constant with the same name, except that the three segmentation links share one path and differ
 * only in their query.
 */
package com.elvalia.deeplinklib;

public enum DeepLinks {
    // Segmentation
    SPIRAL("https://photoeditor.example/segmentation?tab=spiral"),
    BACKGROUND("https://photoeditor.example/segmentation?tab=background"),
    /**
     * MOTION is the only link with two query parameters: the same tab parameter used by SPIRAL and
     * BACKGROUND, plus hasMotion=true.
     */
    MOTION("https://photoeditor.example/segmentation?tab=motion&hasMotion=true"),


    /**
     * From here on each link is a bare path with no query; LIGHT_FX uses the segment fx rather
     * than its lowercased constant name.
     */
    DRIP("https://photoeditor.example/drip"),
    LIGHT_FX("https://photoeditor.example/fx"),
    FILTER("https://photoeditor.example/filter"),
    PORTRAIT("https://photoeditor.example/portrait"),
    COLLAGE("https://photoeditor.example/collage"),
    EDIT("https://photoeditor.example/edit"),
    MIRROR("https://photoeditor.example/mirror"),
    SKETCH("https://photoeditor.example/sketch"),
    STICKER("https://photoeditor.example/sticker"),
    TEXT("https://photoeditor.example/text"),
    CROP("https://photoeditor.example/crop"),
    CONTRAST("https://photoeditor.example/contrast"),
    MAGIC("https://photoeditor.example/magic"),
    PIP("https://photoeditor.example/pip"),
    DOUBLE_EXPOSURE("https://photoeditor.example/double_exposure"),
    SCRAP_BOOK("https://photoeditor.example/scrap_book"),
    COLLAGE_BLUR("https://photoeditor.example/collage_blur"),
    SQUARE("https://photoeditor.example/square"),
    FIT("https://photoeditor.example/fit"),
    TRANSFORM("https://photoeditor.example/transform"),
    POP_ART("https://photoeditor.example/pop_art"),
    POSTER("https://photoeditor.example/poster"),
    DUOTONE("https://photoeditor.example/duotone"),
    SUBSCRIPTION("https://photoeditor.example/subscription"),
    MAKE_UP("https://photoeditor.example/make_up"),
    FACE_CAMERA("https://photoeditor.example/face_camera"),
    CAMERA("https://photoeditor.example/camera"),
    TOONIFY("https://photoeditor.example/toonify"),
    BG_BLUR("https://photoeditor.example/bg_blur"),
    BG_MIXER("https://photoeditor.example/bg_mixer"),

    CROSS_PROMO("https://photoeditor.example/cross_promo"),
    COLOR_EFFECT("https://photoeditor.example/color_effect"),
    BG_ERASER("https://photoeditor.example/bg_eraser"),
    COLOR_SPLASH("https://photoeditor.example/color_splash"),
    COLOR_SESSION("https://photoeditor.example/color_session"),
    APP_SETTINGS("https://photoeditor.example/app_settings"),
    NATIVE_GALLERY("https://photoeditor.example/native_gallery"),
    /**
     * This semicolon closes the constant list and must stay, since a field and methods follow it.
     */
    ;

    private final String uri;

    DeepLinks(String uri) {
        this.uri = uri;
    }

    public final String getUri() {
        return uri;
    }

    /**
     * Alias of getUri, as is getDeepLink; all three return the constructor argument unchanged.
     */
    public final String getUrl() {
        return uri;
    }

    public final String getDeepLink() {
        return uri;
    }


    /**
     * A new array is built on each call, so callers may change it without affecting anyone else; a
     * constant added above must also be added here to appear in the result.
     */
    public static final DeepLinks[] all() {
        return new DeepLinks[] {
                SPIRAL,
                BACKGROUND,
                MOTION,
                DRIP,
                LIGHT_FX,
                FILTER,
                PORTRAIT,
                COLLAGE,
                EDIT,
                MIRROR,
                SKETCH,
                STICKER,
                TEXT,
                CROP,
                CONTRAST,
                MAGIC,
                PIP,
                DOUBLE_EXPOSURE,
                SCRAP_BOOK,
                COLLAGE_BLUR,
                SQUARE,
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
        };
    }
}
