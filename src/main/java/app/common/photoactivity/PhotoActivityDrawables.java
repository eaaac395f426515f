package app.common.photoactivity;

import com.elvalia.nocrop.R;

/**
 * The settings screen's drawable resource ids.
 */
public final class PhotoActivityDrawables {
    /**
     * Aliases R.drawable.ic_arrow_back so this package refers to it without importing R.
     */
    public static final int ic_arrow_back = R.drawable.ic_arrow_back;
}
