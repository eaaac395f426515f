/*
 * Re-exports four gallery-permission string ids from R in two pairs: a subtitle and an action for
 * allowing, and a subtitle and an action for going to settings.
 */
package com.elvalia.homepagelib;

/**
 * Home page template string resource ids.
 */
public final class StringResources {
    public static final int hpt_gallery_permission_required_subtitle_allow = R.string.hpt_gallery_permission_required_subtitle_allow;
    public static final int hpt_gallery_permission_required_action_allow = R.string.hpt_gallery_permission_required_action_allow;
    public static final int hpt_gallery_permission_required_subtitle_settings = R.string.hpt_gallery_permission_required_subtitle_settings;
    public static final int hpt_gallery_permission_required_action_go_to_settings = R.string.hpt_gallery_permission_required_action_go_to_settings;
}
