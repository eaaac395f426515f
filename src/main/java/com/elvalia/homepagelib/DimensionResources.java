package com.elvalia.homepagelib;

/**
 * Home page template dimension resource ids.
 */
public final class DimensionResources {
    /**
     * Same ids as R.dimen; a removed dimension fails here at compile time.
     */
    public static final int hpt_gallery_item_spacing = R.dimen.hpt_gallery_item_spacing;
    public static final int home_template_padding_horizontal = R.dimen.home_template_padding_horizontal;
}
