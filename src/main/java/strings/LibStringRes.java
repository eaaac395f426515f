/*
 * Gives ten string resources static int aliases, each holding the same id as its R.string field,
 * so callers can refer to these ids through this class instead of R. Each value is a resource id
 * to pass to lookups such as getString, not the text itself.
 */
package strings;

import com.elvalia.nocrop.R;

/**
 * The gallery's string resources, and the ones the magic screen shows.
 */
public final class LibStringRes {
    public static final int gallerylib_access_to_photos = R.string.gallerylib_access_to_photos;
    public static final int gallerylib_all_medias = R.string.gallerylib_all_medias;
    public static final int gallerylib_allow_access = R.string.gallerylib_allow_access;
    public static final int gallerylib_go_to_settings = R.string.gallerylib_go_to_settings;
    public static final int gallerylib_storage_permission_required_allow = R.string.gallerylib_storage_permission_required_allow;
    public static final int gallerylib_storage_permission_required_go_to_app_settings = R.string.gallerylib_storage_permission_required_go_to_app_settings;
    public static final int error = R.string.error;
    public static final int exit_dialog = R.string.exit_dialog;
    public static final int yes = R.string.yes;
    public static final int cancel = R.string.cancel;
}
