package com.elvalia.imageposterlib;

/** Layout ids of the poster screen that its list inflates. */
public final class PosterLayouts {
    public static final int item_poster_image = R.layout.item_poster_image;

    /**
     * Holds constants only; the private constructor prevents instances.
     */
    private PosterLayouts() {
    }
}
