/*
 * Declares a flat table of named public int constants in one final class, with no methods and no
 * instance state. Every field but one gets a literal initializer, so it is a compile-time constant
 * that the compiler copies into any class that reads it. billinguilib_ic_local_notification is the
 * exception: it is a blank final that gets its value in the static block at the end, so readers
 * fetch it from this class at run time. The values rise strictly from top to bottom and no two are
 * equal, including the one set in the static block.
 */
package billing.ui;

/**
 * The class is final and holds only static fields, so code uses it through field names such as
 * ResourceIds.mtrl_ic_error and never needs an instance. Every field is public static final, so no
 * code can reassign a value once the class is initialized.
 */
public final class ResourceIds {
  /**
   * Each field with a literal initializer is a constant variable, so a class that reads it stores
   * the number itself rather than a link to this field. Changing a value here therefore has no
   * effect on callers that are already compiled until they are recompiled too. The same property
   * lets these fields serve as switch case labels and as annotation element values.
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
  /**
   * The first run of values is contiguous: it starts at 2131230782 on the first field and ends at
   * 2131230860 here, 79 fields stepping by exactly one. Inside such a run, each field's value is
   * the previous one plus one.
   */
  public static final int abc_vector_test = 2131230860;
  /**
   * Values jump by 50 here, from 2131230860 to 2131230910, and similar gaps recur further down,
   * such as 2131230911 to 2131231025 two lines on. Deriving a field's value from a neighbour by
   * adding or subtracting one only works inside a contiguous run, never across a gap like this.
   */
  public static final int android_core_ic_premium_item = 2131230910;
  public static final int android_core_item_try_icon = 2131230911;
  public static final int avd_hide_password = 2131231025;
  public static final int avd_show_password = 2131231026;
  public static final int bg_purchase_button = 2131231069;
  public static final int billinguilib_bg_lock = 2131231074;
  public static final int billinguilib_bg_lock_to_notification = 2131231075;
  public static final int billinguilib_bg_notification = 2131231076;
  public static final int billinguilib_bg_notification_to_star = 2131231077;
  public static final int billinguilib_bg_play_store = 2131231078;
  public static final int billinguilib_bg_play_store_btn = 2131231079;
  public static final int billinguilib_bg_purchase_btn = 2131231080;
  public static final int billinguilib_bg_purchase_btn_ripple = 2131231081;
  public static final int billinguilib_bg_star = 2131231082;
  public static final int billinguilib_bg_star_to_bottom = 2131231083;
  public static final int billinguilib_gradient_bottom = 2131231084;
  /**
   * billinguilib_ic_close holds 2131231085 and the next literal field holds 2131231087. The value
   * left between them is the one the static block assigns below, so the sequence stays unbroken at
   * 2131231086.
   */
  public static final int billinguilib_ic_close = 2131231085;
  /**
   * This blank final has no initializer, so it is not a constant variable. Callers read it from
   * this class at run time, and that first read triggers class initialization. Unlike its
   * neighbours, it cannot be a switch case label or an annotation value. The compiler requires the
   * static block to assign it exactly once; dropping that assignment, or adding a second one, is a
   * compile error.
   */
  public static final int billinguilib_ic_local_notification;
  public static final int billinguilib_ic_lock = 2131231087;
  public static final int billinguilib_ic_notification = 2131231088;
  public static final int billinguilib_ic_security = 2131231089;
  public static final int billinguilib_ic_star = 2131231090;
  public static final int billinguilib_no_free_trial_showcase = 2131231091;
  public static final int billinguilib_play_store_icon = 2131231092;
  public static final int billinguilib_purchase_bg = 2131231093;
  public static final int billinguilib_shimmer_placeholder = 2131231094;
  public static final int btn_checkbox_checked_mtrl = 2131231095;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231096;
  public static final int btn_checkbox_unchecked_mtrl = 2131231097;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231098;
  public static final int btn_radio_off_mtrl = 2131231099;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231100;
  public static final int btn_radio_on_mtrl = 2131231101;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231102;
  /**
   * Another gap: the value jumps from 2131231102 on the field above to 2131231491 here. From this
   * point the common_ group runs contiguously for 19 fields, up to 2131231509.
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
  public static final int design_fab_background = 2131231654;
  public static final int design_ic_visibility = 2131231655;
  public static final int design_ic_visibility_off = 2131231656;
  public static final int design_password_eye = 2131231657;
  public static final int design_snackbar_background = 2131231658;
  /**
   * The googleg_ pair, 2131232286 and 2131232287, follows a gap of 628 from 2131231658 on the
   * field above.
   */
  public static final int googleg_disabled_color_18 = 2131232286;
  public static final int googleg_standard_color_18 = 2131232287;
  public static final int ic_arrow_back_black_24 = 2131232330;
  public static final int ic_call_answer = 2131232345;
  public static final int ic_call_answer_low = 2131232346;
  public static final int ic_call_answer_video = 2131232347;
  public static final int ic_call_answer_video_low = 2131232348;
  public static final int ic_call_decline = 2131232349;
  public static final int ic_call_decline_low = 2131232350;
  public static final int ic_clear_black_24 = 2131232359;
  public static final int ic_clock_black_24dp = 2131232360;
  public static final int ic_keyboard_black_24dp = 2131232467;
  public static final int ic_launcher = 2131232468;
  public static final int ic_m3_chip_check = 2131232474;
  public static final int ic_m3_chip_checked_circle = 2131232475;
  public static final int ic_m3_chip_close = 2131232476;
  public static final int ic_mtrl_checked_circle = 2131232485;
  public static final int ic_mtrl_chip_checked_black = 2131232486;
  public static final int ic_mtrl_chip_checked_circle = 2131232487;
  public static final int ic_mtrl_chip_close_circle = 2131232488;
  public static final int ic_search_black_24 = 2131232512;
  /**
   * The same pattern of short contiguous runs separated by gaps continues. m3_appbar_background at
   * 2131232629 begins a run of eleven fields that ends at 2131232639 with
   * m3_tabs_transparent_background.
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
   * The mtrl_ group spans 37 consecutive values, 2131232723 through 2131232759. That is the
   * longest run after the first one at the top.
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
  /**
   * Every literal value in the class is distinct, so a switch that lists several of these fields
   * as case labels compiles without duplicate-label errors, for example case mtrl_ic_cancel
   * (2131232738) and case mtrl_ic_error (2131232742). If two fields were given the same literal,
   * any switch that lists both would fail to compile.
   */
  public static final int mtrl_ic_cancel = 2131232738;
  public static final int mtrl_ic_check_mark = 2131232739;
  public static final int mtrl_ic_checkbox_checked = 2131232740;
  public static final int mtrl_ic_checkbox_unchecked = 2131232741;
  public static final int mtrl_ic_error = 2131232742;
  public static final int mtrl_ic_indeterminate = 2131232743;
  public static final int mtrl_navigation_bar_item_background = 2131232744;
  public static final int mtrl_popupmenu_background = 2131232745;
  public static final int mtrl_popupmenu_background_overlay = 2131232746;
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
  public static final int navigation_empty_icon = 2131232762;
  /**
   * The notification_ and notify_ fields form one contiguous run of twelve, 2131232764 through
   * 2131232775, even though their name prefixes differ. No field in this class holds 2131232760,
   * 2131232761 or 2131232763, which lie around navigation_empty_icon at 2131232762.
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
   * test_level_drawable at 2131233063 follows a gap of 288 from 2131232775 on the line above.
   */
  public static final int test_level_drawable = 2131233063;
  public static final int tooltip_frame_dark = 2131233082;
  /**
   * This last and largest value, 2131233083, sits 16250564 below Integer.MAX_VALUE (2147483647).
   * All values are positive ints, so adding more than that headroom to one of them overflows into
   * a negative number.
   */
  public static final int tooltip_frame_light = 2131233083;

  static {
    // This is the only assignment the blank final receives. It runs during class initialization,
    // while the literal constants already hold their values. Its value, 2131231086, keeps the
    // strictly rising order with the fields declared on either side of it. Changing it here takes
    // effect for callers without recompiling them, because they read the field rather than a
    // copied number.
    billinguilib_ic_local_notification = 2131231086;
  }
}
