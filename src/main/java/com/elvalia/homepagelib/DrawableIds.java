/*
 * Holds int constants that give fixed numbers to names, grouped by prefixes such as abc_, mtrl_,
 * ic_homepage_ and story_. The class has no methods and no mutable state, so other code only reads
 * these values. Each field is a compile-time constant, so javac copies its literal into every
 * class that references it. Changing a number here therefore has no effect on those classes until
 * they are recompiled. Values strictly increase in declaration order and no two are equal, but
 * there are many gaps, so the values form a sparse set rather than a contiguous range.
 */
package com.elvalia.homepagelib;

/**
 * The class is final, so it cannot be subclassed, and every member is a public static final int
 * with a literal initializer. Because of this, any field can serve as a case label in a switch or
 * as part of another constant expression, and reading one never needs an instance.
 */
public final class DrawableIds {
    /**
     * The abc_ run is dense: 84 fields take every value from 2131230782 through 2131230865, each
     * one its predecessor plus one. For example, abc_action_bar_item_background_material is
     * 2131230782 + 1 = 2131230783. A new field placed inside this run with a value from that range
     * would equal an existing one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230782;
    public static final int abc_action_bar_item_background_material = 2131230783;
    public static final int abc_btn_borderless_material = 2131230784;
    public static final int abc_btn_check_material = 2131230785;
    public static final int abc_btn_check_material_anim = 2131230786;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230787;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230788;
    public static final int abc_btn_colored_material = 2131230789;
    public static final int abc_btn_default_mtrl_shape = 2131230790;
    public static final int abc_btn_radio_material = 2131230791;
    public static final int abc_btn_radio_material_anim = 2131230792;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230793;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230794;
    /**
     * The two switch_to_on fields are 2131230795 and 2131230796, adjacent values even though their
     * suffixes 00001 and 00012 are far apart. A numeric suffix in a name says nothing about the
     * field's value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230795;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230796;
    public static final int abc_cab_background_internal_bg = 2131230797;
    public static final int abc_cab_background_top_material = 2131230798;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230799;
    public static final int abc_control_background_material = 2131230800;
    public static final int abc_dialog_material_background = 2131230801;
    public static final int abc_edit_text_material = 2131230802;
    public static final int abc_ic_ab_back_material = 2131230803;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230804;
    public static final int abc_ic_clear_material = 2131230805;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230806;
    public static final int abc_ic_go_search_api_material = 2131230807;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230808;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230809;
    public static final int abc_ic_menu_overflow_material = 2131230810;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230811;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230812;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230813;
    public static final int abc_ic_search_api_material = 2131230814;
    public static final int abc_ic_voice_search_api_material = 2131230815;
    public static final int abc_item_background_holo_dark = 2131230816;
    public static final int abc_item_background_holo_light = 2131230817;
    public static final int abc_list_divider_material = 2131230818;
    public static final int abc_list_divider_mtrl_alpha = 2131230819;
    public static final int abc_list_focused_holo = 2131230820;
    public static final int abc_list_longpressed_holo = 2131230821;
    public static final int abc_list_pressed_holo_dark = 2131230822;
    public static final int abc_list_pressed_holo_light = 2131230823;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230824;
    public static final int abc_list_selector_background_transition_holo_light = 2131230825;
    public static final int abc_list_selector_disabled_holo_dark = 2131230826;
    public static final int abc_list_selector_disabled_holo_light = 2131230827;
    public static final int abc_list_selector_holo_dark = 2131230828;
    public static final int abc_list_selector_holo_light = 2131230829;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230830;
    public static final int abc_popup_background_mtrl_mult = 2131230831;
    public static final int abc_ratingbar_indicator_material = 2131230832;
    public static final int abc_ratingbar_material = 2131230833;
    public static final int abc_ratingbar_small_material = 2131230834;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230835;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230836;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230837;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230838;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230839;
    public static final int abc_seekbar_thumb_material = 2131230840;
    public static final int abc_seekbar_tick_mark_material = 2131230841;
    public static final int abc_seekbar_track_material = 2131230842;
    public static final int abc_spinner_mtrl_am_alpha = 2131230843;
    public static final int abc_spinner_textfield_background_material = 2131230844;
    public static final int abc_star_black_48dp = 2131230845;
    public static final int abc_star_half_black_48dp = 2131230846;
    public static final int abc_switch_thumb_material = 2131230847;
    public static final int abc_switch_track_mtrl_alpha = 2131230848;
    public static final int abc_tab_indicator_material = 2131230849;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230850;
    public static final int abc_text_cursor_material = 2131230851;
    public static final int abc_text_select_handle_left_mtrl = 2131230852;
    public static final int abc_text_select_handle_middle_mtrl = 2131230853;
    public static final int abc_text_select_handle_right_mtrl = 2131230854;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230855;
    public static final int abc_textfield_default_mtrl_alpha = 2131230856;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230857;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230858;
    public static final int abc_textfield_search_material = 2131230859;
    public static final int abc_vector_test = 2131230860;
    /**
     * The fields with ad in their names continue the abc_ count without a break, from 2131230861
     * through 2131230865.
     */
    public static final int ad_badge_house = 2131230861;
    public static final int adbadge = 2131230862;
    public static final int adbadge_dialog = 2131230863;
    public static final int admob_close_button_black_circle_white_cross = 2131230864;
    public static final int admob_close_button_white_circle_black_cross = 2131230865;

    /**
     * The sequence jumps here from 2131230865 to 2131230910, a step of 45 with no field in
     * between. Walking every integer from the smallest value to the largest would meet numbers
     * that no field in this class names.
     */
    public static final int android_core_ic_premium_item = 2131230910;

    public static final int android_core_item_try_icon = 2131230911;
    /**
     * Another jump, from 2131230911 to 2131231025 (114 apart). The two password animations then
     * sit on adjacent values.
     */
    public static final int avd_hide_password = 2131231025;
    public static final int avd_show_password = 2131231026;
    public static final int background_try_now = 2131231034;
    /**
     * The bg_ fields are not evenly spaced: blue is 2131231041, green 2131231062, orange
     * 2131231064, pink 2131231065 and turquoise 2131231073. None of them can be derived from
     * another by a fixed step.
     */
    public static final int bg_blue = 2131231041;
    public static final int bg_green = 2131231062;
    public static final int bg_orange = 2131231064;
    public static final int bg_pink = 2131231065;
    public static final int bg_turquoise = 2131231073;
    /**
     * The eight btn_ checkbox and radio fields are dense, 2131231095 through 2131231102. Within
     * each pair, the static state and the animation that follows it differ by exactly one, for
     * example btn_radio_on_mtrl 2131231101 and its animation 2131231102.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231095;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231096;
    public static final int btn_checkbox_unchecked_mtrl = 2131231097;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231098;
    public static final int btn_radio_off_mtrl = 2131231099;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231100;
    public static final int btn_radio_on_mtrl = 2131231101;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231102;
    public static final int circle_story = 2131231106;
    public static final int circle_white = 2131231107;
    /**
     * The common_google_signin fields hold 19 consecutive values from 2131231491 to 2131231509,
     * after a jump of 384 from circle_white at 2131231107.
     */
    public static final int common_full_open_on_phone = 2131231491;
    public static final int common_google_signin_btn_icon_dark = 2131231492;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231493;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231494;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231495;
    public static final int common_google_signin_btn_icon_disabled = 2131231496;
    public static final int common_google_signin_btn_icon_light = 2131231497;
    public static final int common_google_signin_btn_icon_light_focused = 2131231498;
    public static final int common_google_signin_btn_icon_light_normal = 2131231499;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231500;
    public static final int common_google_signin_btn_text_dark = 2131231501;
    public static final int common_google_signin_btn_text_dark_focused = 2131231502;
    public static final int common_google_signin_btn_text_dark_normal = 2131231503;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231504;
    public static final int common_google_signin_btn_text_disabled = 2131231505;
    public static final int common_google_signin_btn_text_light = 2131231506;
    public static final int common_google_signin_btn_text_light_focused = 2131231507;
    public static final int common_google_signin_btn_text_light_normal = 2131231508;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231509;
    /**
     * The five design_ fields are consecutive, 2131231654 through 2131231658, after a step of 145
     * from the previous group.
     */
    public static final int design_fab_background = 2131231654;
    public static final int design_ic_visibility = 2131231655;
    public static final int design_ic_visibility_off = 2131231656;
    public static final int design_password_eye = 2131231657;
    public static final int design_snackbar_background = 2131231658;

    /**
     * exit_ad_border_bg at 2131232283 is 625 above design_snackbar_background, the widest step
     * between neighbouring fields anywhere in the class.
     */
    public static final int exit_ad_border_bg = 2131232283;
    public static final int googleg_disabled_color_18 = 2131232286;
    public static final int googleg_standard_color_18 = 2131232287;
    /**
     * The ic_ fields outside the ic_homepage_ run are spread out. ic_audiotrack_24px is 7 above
     * ic_arrow_back_black_24 at 2131232330, and ic_blur_circular is 3 higher again.
     */
    public static final int ic_arrow_back_black_24 = 2131232330;
    public static final int ic_audiotrack_24px = 2131232337;
    public static final int ic_blur_circular = 2131232340;
    /**
     * The six ic_call_ fields and ic_camera_24px form seven consecutive values, 2131232345 to
     * 2131232351. Neighbouring values can cross a change of name prefix.
     */
    public static final int ic_call_answer = 2131232345;
    public static final int ic_call_answer_low = 2131232346;
    public static final int ic_call_answer_video = 2131232347;
    public static final int ic_call_answer_video_low = 2131232348;
    public static final int ic_call_decline = 2131232349;
    public static final int ic_call_decline_low = 2131232350;
    public static final int ic_camera_24px = 2131232351;
    public static final int ic_clear_black_24 = 2131232359;
    public static final int ic_clock_black_24dp = 2131232360;
    public static final int ic_cover = 2131232367;
    /**
     * The crown fields take 2131232373 and 2131232374, then skip to 2131232377 for the yellow one.
     * Fields that share a prefix need not be adjacent in value.
     */
    public static final int ic_crown_premium = 2131232373;
    public static final int ic_crown_premium_circle = 2131232374;
    public static final int ic_crown_premium_yellow = 2131232377;


    public static final int ic_filter_vintage_24px = 2131232404;
    /**
     * The ic_homepage_ run is dense: 33 fields from 2131232428 to 2131232460. Its feature names do
     * not match the story_ fields one for one. brush appears only here, light_fx here stands
     * beside fx among the story_ fields, and portrait exists only among the story_ fields.
     */
    public static final int ic_homepage_background = 2131232428;
    public static final int ic_homepage_bg_blur = 2131232429;
    public static final int ic_homepage_bg_eraser = 2131232430;
    public static final int ic_homepage_bg_mixer = 2131232431;
    public static final int ic_homepage_brush = 2131232432;
    public static final int ic_homepage_camera = 2131232433;
    public static final int ic_homepage_collage = 2131232434;
    public static final int ic_homepage_collage_blur = 2131232435;
    public static final int ic_homepage_color_effect = 2131232436;
    public static final int ic_homepage_color_session = 2131232437;
    public static final int ic_homepage_color_splash = 2131232438;
    public static final int ic_homepage_cross_promo = 2131232439;
    public static final int ic_homepage_double_exposure = 2131232440;
    public static final int ic_homepage_drip = 2131232441;
    public static final int ic_homepage_duotone = 2131232442;
    public static final int ic_homepage_edit = 2131232443;
    public static final int ic_homepage_face_camera = 2131232444;
    public static final int ic_homepage_filter = 2131232445;
    public static final int ic_homepage_fit = 2131232446;
    public static final int ic_homepage_light_fx = 2131232447;
    public static final int ic_homepage_magic = 2131232448;
    public static final int ic_homepage_make_up = 2131232449;
    public static final int ic_homepage_mirror = 2131232450;
    public static final int ic_homepage_motion = 2131232451;
    public static final int ic_homepage_pip = 2131232452;
    /**
     * ic_homepage_cysatix sits between pip and poster in both position and value. The fields are
     * therefore ordered by value and not strictly alphabetically by name, so a field should be
     * looked up by name rather than by where it sits.
     */
    public static final int ic_homepage_cysatix = 2131232453;
    public static final int ic_homepage_poster = 2131232454;
    public static final int ic_homepage_scrap_book = 2131232455;
    public static final int ic_homepage_sketch = 2131232456;
    public static final int ic_homepage_spiral = 2131232457;
    public static final int ic_homepage_sticker = 2131232458;
    public static final int ic_homepage_text = 2131232459;
    public static final int ic_homepage_toonify = 2131232460;
    /**
     * After the ic_homepage_ run the values step up by 6. The keyboard and launcher fields then
     * take 2131232466 through 2131232468.
     */
    public static final int ic_keyboard_arrow_up_24px = 2131232466;
    public static final int ic_keyboard_black_24dp = 2131232467;
    public static final int ic_launcher = 2131232468;
    public static final int ic_lyrebird = 2131232473;
    public static final int ic_m3_chip_check = 2131232474;
    public static final int ic_m3_chip_checked_circle = 2131232475;
    public static final int ic_m3_chip_close = 2131232476;
    public static final int ic_makeup = 2131232480;
    public static final int ic_movie_24px = 2131232484;
    public static final int ic_mtrl_checked_circle = 2131232485;
    public static final int ic_mtrl_chip_checked_black = 2131232486;
    public static final int ic_mtrl_chip_checked_circle = 2131232487;
    public static final int ic_mtrl_chip_close_circle = 2131232488;
    public static final int ic_photo_24px = 2131232496;
    public static final int ic_search_black_24 = 2131232512;
    public static final int ic_thumb_up_24px = 2131232546;


    /**
     * The m3_ fields take eleven consecutive values, 2131232629 to 2131232639, after a step of 83
     * from ic_thumb_up_24px at 2131232546.
     */
    public static final int m3_appbar_background = 2131232629;
    public static final int m3_avd_hide_password = 2131232630;
    public static final int m3_avd_show_password = 2131232631;
    public static final int m3_password_eye = 2131232632;
    public static final int m3_popupmenu_background_overlay = 2131232633;
    public static final int m3_radiobutton_ripple = 2131232634;
    public static final int m3_selection_control_ripple = 2131232635;
    public static final int m3_tabs_background = 2131232636;
    public static final int m3_tabs_line_indicator = 2131232637;
    public static final int m3_tabs_rounded_line_indicator = 2131232638;
    public static final int m3_tabs_transparent_background = 2131232639;
    /**
     * The ten material_ fields run from 2131232648 to 2131232657, which is 9 above the last m3_
     * field.
     */
    public static final int material_cursor_drawable = 2131232648;
    public static final int material_ic_calendar_black_24dp = 2131232649;
    public static final int material_ic_clear_black_24dp = 2131232650;
    public static final int material_ic_edit_black_24dp = 2131232651;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232652;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232653;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232654;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232655;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232656;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232657;
    /**
     * The mtrl_ run covers 37 consecutive values, 2131232723 to 2131232759. A field's distance
     * from mtrl_bottomsheet_drag_handle in declaration order equals its value offset. For example,
     * mtrl_switch_thumb comes 24 fields later and is 2131232723 + 24 = 2131232747.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131232723;
    public static final int mtrl_checkbox_button = 2131232724;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131232725;
    public static final int mtrl_checkbox_button_icon = 2131232726;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131232727;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131232728;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131232729;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232730;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131232731;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232732;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131232733;
    public static final int mtrl_dialog_background = 2131232734;
    public static final int mtrl_dropdown_arrow = 2131232735;
    public static final int mtrl_ic_arrow_drop_down = 2131232736;
    public static final int mtrl_ic_arrow_drop_up = 2131232737;
    public static final int mtrl_ic_cancel = 2131232738;
    public static final int mtrl_ic_check_mark = 2131232739;
    public static final int mtrl_ic_checkbox_checked = 2131232740;
    public static final int mtrl_ic_checkbox_unchecked = 2131232741;
    public static final int mtrl_ic_error = 2131232742;
    public static final int mtrl_ic_indeterminate = 2131232743;
    public static final int mtrl_navigation_bar_item_background = 2131232744;
    public static final int mtrl_popupmenu_background = 2131232745;
    public static final int mtrl_popupmenu_background_overlay = 2131232746;
    /**
     * The ten switch thumb fields take 2131232747 through 2131232756. Names that differ only in
     * word order are distinct constants: thumb_checked_pressed is 2131232749 while
     * thumb_pressed_checked is 2131232752.
     */
    public static final int mtrl_switch_thumb = 2131232747;
    public static final int mtrl_switch_thumb_checked = 2131232748;
    public static final int mtrl_switch_thumb_checked_pressed = 2131232749;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131232750;
    public static final int mtrl_switch_thumb_pressed = 2131232751;
    public static final int mtrl_switch_thumb_pressed_checked = 2131232752;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131232753;
    public static final int mtrl_switch_thumb_unchecked = 2131232754;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131232755;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131232756;
    public static final int mtrl_switch_track = 2131232757;
    public static final int mtrl_switch_track_decoration = 2131232758;
    public static final int mtrl_tabs_default_indicator = 2131232759;
    /**
     * native_ad_border_bg continues directly after the mtrl_ run at 2131232760.
     * navigation_empty_icon then skips one value to 2131232762.
     */
    public static final int native_ad_border_bg = 2131232760;
    public static final int navigation_empty_icon = 2131232762;
    /**
     * The twelve notification fields are consecutive, 2131232764 through 2131232775.
     */
    public static final int notification_action_background = 2131232764;
    public static final int notification_bg = 2131232765;
    public static final int notification_bg_low = 2131232766;
    public static final int notification_bg_low_normal = 2131232767;
    public static final int notification_bg_low_pressed = 2131232768;
    public static final int notification_bg_normal = 2131232769;
    public static final int notification_bg_normal_pressed = 2131232770;
    public static final int notification_icon_background = 2131232771;
    public static final int notification_template_icon_bg = 2131232772;
    public static final int notification_template_icon_low_bg = 2131232773;
    public static final int notification_tile_bg = 2131232774;
    public static final int notify_panel_notification_icon_bg = 2131232775;
    /**
     * The values jump by 165 here, from 2131232775 to 2131232940, and the fields up to
     * square_eraser stay spaced irregularly.
     */
    public static final int progressbar_story = 2131232940;
    public static final int ripple = 2131232944;
    public static final int selector_text_view_bg = 2131232957;
    public static final int shadow_bottom_top = 2131232959;
    public static final int shadow_top_bottom = 2131232963;
    public static final int square_eraser = 2131232978;
    /**
     * From here to story_toonify_icon the story_ run is dense: 73 values, 2131232986 through
     * 2131233058, each one above the last.
     */
    public static final int story_background_1 = 2131232986;
    public static final int story_background_2 = 2131232987;
    public static final int story_background_icon = 2131232988;
    public static final int story_bg_blur_icon = 2131232989;
    public static final int story_bg_eraser_icon = 2131232990;
    public static final int story_bg_mixer_icon = 2131232991;
    public static final int story_camera_icon = 2131232992;
    public static final int story_collage_1 = 2131232993;
    public static final int story_collage_2 = 2131232994;
    public static final int story_collage_blur_icon = 2131232995;
    public static final int story_collage_icon = 2131232996;
    public static final int story_color_effect_icon = 2131232997;
    public static final int story_color_session_icon = 2131232998;
    public static final int story_color_splash_icon = 2131232999;
    public static final int story_cross_promo_icon = 2131233000;
    /**
     * Features differ in how many numbered variants they have: double_exposure, duotone, cysatix,
     * portrait, poster and text reach _3, while others stop at _2 or have only an _icon. Code must
     * not assume a fixed count per feature.
     */
    public static final int story_double_exposure_1 = 2131233001;
    /**
     * Each feature's numbered fields and its _icon take consecutive values, ending with the _icon.
     * story_double_exposure_1 is 2131233001 and its _icon is 2131233001 + 3 = 2131233004. For a
     * two-variant feature such as drip, the _icon is _1 + 2, which is 2131233007.
     */
    public static final int story_double_exposure_2 = 2131233002;
    public static final int story_double_exposure_3 = 2131233003;
    public static final int story_double_exposure_icon = 2131233004;
    public static final int story_drip_1 = 2131233005;
    public static final int story_drip_2 = 2131233006;
    public static final int story_drip_icon = 2131233007;
    public static final int story_duotone_1 = 2131233008;
    public static final int story_duotone_2 = 2131233009;
    public static final int story_duotone_3 = 2131233010;
    public static final int story_duotone_icon = 2131233011;
    public static final int story_edit_1 = 2131233012;
    public static final int story_edit_2 = 2131233013;
    public static final int story_edit_icon = 2131233014;
    public static final int story_face_camera_icon = 2131233015;
    public static final int story_filter_icon = 2131233016;
    public static final int story_fit_icon = 2131233017;
    public static final int story_fx_1 = 2131233018;
    public static final int story_fx_2 = 2131233019;
    public static final int story_fx_icon = 2131233020;
    public static final int story_magic_1 = 2131233021;
    public static final int story_magic_2 = 2131233022;
    public static final int story_magic_icon = 2131233023;
    public static final int story_make_up_icon = 2131233024;
    public static final int story_mirror_1 = 2131233025;
    public static final int story_mirror_2 = 2131233026;
    public static final int story_mirror_icon = 2131233027;
    public static final int story_motion_1 = 2131233028;
    public static final int story_motion_2 = 2131233029;
    public static final int story_motion_icon = 2131233030;
    public static final int story_pip_icon = 2131233031;
    /**
     * cysatix lies between pip and portrait in both position and value, just as its ic_homepage_
     * field lies between pip and poster.
     */
    public static final int story_cysatix_1 = 2131233032;
    public static final int story_cysatix_2 = 2131233033;
    public static final int story_cysatix_3 = 2131233034;
    public static final int story_cysatix_icon = 2131233035;
    /**
     * portrait has three variants and an _icon here but no ic_homepage_ field in this class. Names
     * built from one prefix therefore cannot always be mapped to the other.
     */
    public static final int story_portrait_1 = 2131233036;
    public static final int story_portrait_2 = 2131233037;
    public static final int story_portrait_3 = 2131233038;
    public static final int story_portrait_icon = 2131233039;
    public static final int story_poster_1 = 2131233040;
    public static final int story_poster_2 = 2131233041;
    public static final int story_poster_3 = 2131233042;
    public static final int story_poster_icon = 2131233043;
    /**
     * A feature with only an _icon field, such as scrap_book, still takes a single value in the
     * sequence, so the next feature starts one higher: 2131233044, then story_sketch_1 at
     * 2131233045.
     */
    public static final int story_scrap_book_icon = 2131233044;
    public static final int story_sketch_1 = 2131233045;
    public static final int story_sketch_2 = 2131233046;
    public static final int story_sketch_icon = 2131233047;
    public static final int story_spiral_1 = 2131233048;
    public static final int story_spiral_2 = 2131233049;
    public static final int story_spiral_icon = 2131233050;
    public static final int story_sticker_1 = 2131233051;
    public static final int story_sticker_2 = 2131233052;
    public static final int story_sticker_icon = 2131233053;
    public static final int story_text_1 = 2131233054;
    public static final int story_text_2 = 2131233055;
    public static final int story_text_3 = 2131233056;
    public static final int story_text_icon = 2131233057;
    public static final int story_toonify_icon = 2131233058;
    /**
     * test_level_drawable at 2131233063 follows story_toonify_icon after a step of 5.
     */
    public static final int test_level_drawable = 2131233063;
    /**
     * The two tooltip frames hold the largest values, 2131233082 and 2131233083. The top one is
     * 16250564 below Integer.MAX_VALUE (2147483647), so every field here is a positive int.
     */
    public static final int tooltip_frame_dark = 2131233082;
    public static final int tooltip_frame_light = 2131233083;
}
