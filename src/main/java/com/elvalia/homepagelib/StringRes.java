/*
 * Re-exports eight of the module's string ids from R under their R names, each read when the class
 * initialises.
 */
package com.elvalia.homepagelib;


/**
 * Home page string resource ids.
 */
public final class StringRes {
    public static final int color_effect_color = R.string.color_effect_color;
    public static final int double_exposure_title = R.string.double_exposure_title;
    public static final int eraser = R.string.eraser;
    public static final int homepagelib_cross_promo = R.string.homepagelib_cross_promo;
    public static final int homepagelib_photo_mixer = R.string.homepagelib_photo_mixer;
    public static final int light_fx_title = R.string.light_fx_title;
    public static final int pip_lib_pip = R.string.pip_lib_pip;
    public static final int saved_sessions = R.string.saved_sessions;
}
