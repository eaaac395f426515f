package resources;

import com.elvalia.homepagelib.R;

/**
 * Library string resource ids that the home page buttons use as titles.
 */
public final class LibStringRes {
    public static final int collage_lib_footer_button_filter = R.string.collage_lib_footer_button_filter;
    public static final int collage_lib_footer_button_sticker = R.string.collage_lib_footer_button_sticker;
    public static final int collage_lib_footer_button_text = R.string.collage_lib_footer_button_text;
    public static final int drip_lib_drip = R.string.drip_lib_drip;
    public static final int duotonelib_duotone = R.string.duotonelib_duotone;
    public static final int emoji_camera = R.string.emoji_camera;
    public static final int fit = R.string.fit;
    public static final int homepagelib_toonify = R.string.homepagelib_toonify;
    public static final int imageposterlib_poster = R.string.imageposterlib_poster;
    public static final int magic = R.string.magic;
    public static final int maq_makeup = R.string.maq_makeup;
    public static final int pip_lib_background = R.string.pip_lib_background;
    public static final int pop_art_lib = R.string.pop_art_lib;
    public static final int portrait = R.string.portrait;
    public static final int save_image_lib_blur = R.string.save_image_lib_blur;
    public static final int save_image_lib_camera = R.string.save_image_lib_camera;
    public static final int save_image_lib_collage = R.string.save_image_lib_collage;
    public static final int save_image_lib_footer_edit = R.string.save_image_lib_footer_edit;
    public static final int save_image_lib_mirror = R.string.save_image_lib_mirror;
    public static final int save_image_lib_scrapbook = R.string.save_image_lib_scrapbook;
    public static final int segmentationlib_motion = R.string.segmentationlib_motion;
    public static final int sketch = R.string.sketch;
    public static final int spiral_title = R.string.spiral_title;
    public static final int square_lib_footer_background = R.string.square_lib_footer_background;
}
