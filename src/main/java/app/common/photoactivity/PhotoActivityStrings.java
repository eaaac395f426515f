/*
 * Copies three app string resource ids into public static fields, so code can read them from here
 * rather than from R.
 */
package app.common.photoactivity;

import com.elvalia.nocrop.R;

/**
 * The settings screen's string resource ids.
 */
public final class PhotoActivityStrings {
    public static final int photo_actvity_app_recommand = R.string.photo_actvity_app_recommand;
    public static final int photo_activity_share_title = R.string.photo_activity_share_title;
    public static final int app_version = R.string.app_version;
}
