package app.common.photoactivity;

import com.elvalia.nocrop.R;

/**
 * The settings screen's id resource ids.
 */
public final class PhotoActivityIds {
    /**
     * These alias the app's R ids so this package refers to them without importing R.
     */
    public static final int content_frame = R.id.content_frame;
    public static final int toolbar = R.id.toolbar;
}
