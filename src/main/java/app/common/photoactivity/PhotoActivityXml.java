package app.common.photoactivity;

import com.elvalia.nocrop.R;

/**
 * The settings screen's xml resource ids.
 */
public final class PhotoActivityXml {
    /**
     * Aliases R.xml.photo_preferences so this package refers to it without importing R.
     */
    public static final int photo_preferences = R.xml.photo_preferences;
}
