package app.common.photoactivity;

import com.elvalia.nocrop.R;

/**
 * The settings screen's layout resource ids.
 */
public final class PhotoActivityLayouts {
    /**
     * Aliases R.layout.prefs_settings so this package refers to it without importing R.
     */
    public static final int prefs_settings = R.layout.prefs_settings;
}
