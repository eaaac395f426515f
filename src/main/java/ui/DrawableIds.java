/*
 * Maps names to fixed int identifiers through public static final fields, which other code reads
 * directly; the class has no methods and no instance state. The values rise strictly in
 * declaration order, so no two fields share a value, and fields sharing a name prefix often hold
 * consecutive values. Almost every field is a compile-time constant, so javac copies its value
 * into each class that reads it, and changing one means recompiling those readers. The exception
 * is ic_reset, which gets its value in the static block at the end, when the class is initialized.
 */
package ui;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so Java supplies a public
 * no-argument one, though an instance would carry nothing.
 */
public final class DrawableIds {
    /**
     * The 79 abc_ fields from here through abc_vector_test form one unbroken run, rising by one
     * each from 0x7f08003e to 0x7f08008c: 0x8c minus 0x3e is 78 steps, which matches 79 fields.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 0x7f08003e;

    public final static int abc_action_bar_item_background_material = 0x7f08003f;

    public final static int abc_btn_borderless_material = 0x7f080040;

    public final static int abc_btn_check_material = 0x7f080041;

    public final static int abc_btn_check_material_anim = 0x7f080042;

    public final static int abc_btn_check_to_on_mtrl_000 = 0x7f080043;

    public final static int abc_btn_check_to_on_mtrl_015 = 0x7f080044;

    public final static int abc_btn_colored_material = 0x7f080045;

    public final static int abc_btn_default_mtrl_shape = 0x7f080046;

    public final static int abc_btn_radio_material = 0x7f080047;

    public final static int abc_btn_radio_material_anim = 0x7f080048;

    public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f080049;

    public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f08004a;

    /**
     * Digits at the end of a name don't carry into its value: the _00001 and _00012 fields get
     * adjacent values, 0x7f08004b and 0x7f08004c.
     */
    public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f08004b;

    public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f08004c;

    public final static int abc_cab_background_internal_bg = 0x7f08004d;

    public final static int abc_cab_background_top_material = 0x7f08004e;

    public final static int abc_cab_background_top_mtrl_alpha = 0x7f08004f;

    public final static int abc_control_background_material = 0x7f080050;

    public final static int abc_dialog_material_background = 0x7f080051;

    public final static int abc_edit_text_material = 0x7f080052;

    public final static int abc_ic_ab_back_material = 0x7f080053;

    public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f080054;

    public final static int abc_ic_clear_material = 0x7f080055;

    public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080056;

    public final static int abc_ic_go_search_api_material = 0x7f080057;

    public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080058;

    public final static int abc_ic_menu_cut_mtrl_alpha = 0x7f080059;

    public final static int abc_ic_menu_overflow_material = 0x7f08005a;

    public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08005b;

    public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7f08005c;

    public final static int abc_ic_menu_share_mtrl_alpha = 0x7f08005d;

    public final static int abc_ic_search_api_material = 0x7f08005e;

    public final static int abc_ic_voice_search_api_material = 0x7f08005f;

    public final static int abc_item_background_holo_dark = 0x7f080060;

    public final static int abc_item_background_holo_light = 0x7f080061;

    public final static int abc_list_divider_material = 0x7f080062;

    public final static int abc_list_divider_mtrl_alpha = 0x7f080063;

    public final static int abc_list_focused_holo = 0x7f080064;

    public final static int abc_list_longpressed_holo = 0x7f080065;

    public final static int abc_list_pressed_holo_dark = 0x7f080066;

    public final static int abc_list_pressed_holo_light = 0x7f080067;

    public final static int abc_list_selector_background_transition_holo_dark = 0x7f080068;

    public final static int abc_list_selector_background_transition_holo_light = 0x7f080069;

    public final static int abc_list_selector_disabled_holo_dark = 0x7f08006a;

    public final static int abc_list_selector_disabled_holo_light = 0x7f08006b;

    public final static int abc_list_selector_holo_dark = 0x7f08006c;

    public final static int abc_list_selector_holo_light = 0x7f08006d;

    public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7f08006e;

    public final static int abc_popup_background_mtrl_mult = 0x7f08006f;

    public final static int abc_ratingbar_indicator_material = 0x7f080070;

    public final static int abc_ratingbar_material = 0x7f080071;

    public final static int abc_ratingbar_small_material = 0x7f080072;

    public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f080073;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080074;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080075;

    public final static int abc_scrubber_primary_mtrl_alpha = 0x7f080076;

    public final static int abc_scrubber_track_mtrl_alpha = 0x7f080077;

    public final static int abc_seekbar_thumb_material = 0x7f080078;

    public final static int abc_seekbar_tick_mark_material = 0x7f080079;

    public final static int abc_seekbar_track_material = 0x7f08007a;

    public final static int abc_spinner_mtrl_am_alpha = 0x7f08007b;

    public final static int abc_spinner_textfield_background_material = 0x7f08007c;

    public final static int abc_star_black_48dp = 0x7f08007d;

    public final static int abc_star_half_black_48dp = 0x7f08007e;

    public final static int abc_switch_thumb_material = 0x7f08007f;

    public final static int abc_switch_track_mtrl_alpha = 0x7f080080;

    public final static int abc_tab_indicator_material = 0x7f080081;

    public final static int abc_tab_indicator_mtrl_alpha = 0x7f080082;

    public final static int abc_text_cursor_material = 0x7f080083;

    public final static int abc_text_select_handle_left_mtrl = 0x7f080084;

    public final static int abc_text_select_handle_middle_mtrl = 0x7f080085;

    public final static int abc_text_select_handle_right_mtrl = 0x7f080086;

    public final static int abc_textfield_activated_mtrl_alpha = 0x7f080087;

    public final static int abc_textfield_default_mtrl_alpha = 0x7f080088;

    public final static int abc_textfield_search_activated_mtrl_alpha = 0x7f080089;

    public final static int abc_textfield_search_default_mtrl_alpha = 0x7f08008a;

    public final static int abc_textfield_search_material = 0x7f08008b;

    public final static int abc_vector_test = 0x7f08008c;

    /**
     * Here the value jumps from 0x7f08008c to 0x7f0800be between neighbouring fields, so code must
     * not derive an identifier by adding an offset to another field; it should pass or compare the
     * named constant.
     */
    public final static int android_core_ic_premium_item = 0x7f0800be;

    public final static int android_core_item_try_icon = 0x7f0800bf;

    public final static int avd_hide_password = 0x7f080131;

    public final static int avd_show_password = 0x7f080132;

    public final static int bg_apply_lib = 0x7f080140;

    /**
     * The eight btn_checkbox_ and btn_radio_ fields are contiguous, 0x7f080177 to 0x7f08017e,
     * seven steps for eight fields.
     */
    public final static int btn_checkbox_checked_mtrl = 0x7f080177;

    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080178;

    public final static int btn_checkbox_unchecked_mtrl = 0x7f080179;

    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08017a;

    public final static int btn_radio_off_mtrl = 0x7f08017b;

    public final static int btn_radio_off_to_on_mtrl_animation = 0x7f08017c;

    public final static int btn_radio_on_mtrl = 0x7f08017d;

    public final static int btn_radio_on_to_off_mtrl_animation = 0x7f08017e;

    /**
     * The five design_ fields run contiguously from 0x7f0803a6 to 0x7f0803aa.
     */
    public final static int design_fab_background = 0x7f0803a6;

    public final static int design_ic_visibility = 0x7f0803a7;

    public final static int design_ic_visibility_off = 0x7f0803a8;

    public final static int design_password_eye = 0x7f0803a9;

    public final static int design_snackbar_background = 0x7f0803aa;

    /**
     * The ic_ fields are not one run: after 0x7f08064a the next value is 0x7f080659, and further
     * jumps follow at ic_check_lib, ic_grid and ic_keyboard_black_24dp.
     */
    public final static int ic_arrow_back_24px = 0x7f080649;

    public final static int ic_arrow_back_black_24 = 0x7f08064a;

    /**
     * The six ic_call_ fields are contiguous, 0x7f080659 to 0x7f08065e.
     */
    public final static int ic_call_answer = 0x7f080659;

    public final static int ic_call_answer_low = 0x7f08065a;

    public final static int ic_call_answer_video = 0x7f08065b;

    public final static int ic_call_answer_video_low = 0x7f08065c;

    public final static int ic_call_decline = 0x7f08065d;

    public final static int ic_call_decline_low = 0x7f08065e;

    public final static int ic_check_lib = 0x7f080663;

    public final static int ic_clear_black_24 = 0x7f080667;

    public final static int ic_clock_black_24dp = 0x7f080668;

    public final static int ic_close = 0x7f080669;

    public final static int ic_grid = 0x7f0806aa;

    public final static int ic_keyboard_black_24dp = 0x7f0806d3;

    public final static int ic_launcher = 0x7f0806d4;

    public final static int ic_m3_chip_check = 0x7f0806da;

    public final static int ic_m3_chip_checked_circle = 0x7f0806db;

    public final static int ic_m3_chip_close = 0x7f0806dc;

    public final static int ic_mtrl_checked_circle = 0x7f0806e5;

    public final static int ic_mtrl_chip_checked_black = 0x7f0806e6;

    public final static int ic_mtrl_chip_checked_circle = 0x7f0806e7;

    public final static int ic_mtrl_chip_close_circle = 0x7f0806e8;

    /**
     * A blank final with no initializer here, so the static block below must assign it exactly
     * once, or the class fails to compile. Its value is not a constant expression, so it cannot
     * serve as a switch case label, and other classes read it at run time after this class is
     * initialized rather than getting it copied in at compile time like the other fields.
     */
    public final static int ic_reset;

    /**
     * ic_reset's value, 0x7f0806f9, sits just below this 0x7f0806fa, so the table stays in
     * ascending order.
     */
    public final static int ic_rotate = 0x7f0806fa;

    public final static int ic_search_black_24 = 0x7f080700;

    public final static int ic_transform_rotate = 0x7f080726;

    public final static int ic_transform_x = 0x7f080727;

    public final static int ic_transform_y = 0x7f080728;

    /**
     * The eleven m3_ fields run contiguously from 0x7f080775 to 0x7f08077f.
     */
    public final static int m3_appbar_background = 0x7f080775;

    public final static int m3_avd_hide_password = 0x7f080776;

    public final static int m3_avd_show_password = 0x7f080777;

    public final static int m3_password_eye = 0x7f080778;

    public final static int m3_popupmenu_background_overlay = 0x7f080779;

    public final static int m3_radiobutton_ripple = 0x7f08077a;

    public final static int m3_selection_control_ripple = 0x7f08077b;

    public final static int m3_tabs_background = 0x7f08077c;

    public final static int m3_tabs_line_indicator = 0x7f08077d;

    public final static int m3_tabs_rounded_line_indicator = 0x7f08077e;

    public final static int m3_tabs_transparent_background = 0x7f08077f;

    /**
     * The ten material_ fields run contiguously from 0x7f080788 to 0x7f080791, nine steps.
     */
    public final static int material_cursor_drawable = 0x7f080788;

    public final static int material_ic_calendar_black_24dp = 0x7f080789;

    public final static int material_ic_clear_black_24dp = 0x7f08078a;

    public final static int material_ic_edit_black_24dp = 0x7f08078b;

    public final static int material_ic_keyboard_arrow_left_black_24dp = 0x7f08078c;

    public final static int material_ic_keyboard_arrow_next_black_24dp = 0x7f08078d;

    public final static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08078e;

    public final static int material_ic_keyboard_arrow_right_black_24dp = 0x7f08078f;

    public final static int material_ic_menu_arrow_down_black_24dp = 0x7f080790;

    public final static int material_ic_menu_arrow_up_black_24dp = 0x7f080791;

    /**
     * The 37 mtrl_ fields from here to mtrl_tabs_default_indicator are contiguous: 0x7f0807f7
     * minus 0x7f0807d3 is 0x24, that is 36 steps.
     */
    public final static int mtrl_bottomsheet_drag_handle = 0x7f0807d3;

    public final static int mtrl_checkbox_button = 0x7f0807d4;

    public final static int mtrl_checkbox_button_checked_unchecked = 0x7f0807d5;

    public final static int mtrl_checkbox_button_icon = 0x7f0807d6;

    public final static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0807d7;

    public final static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0807d8;

    public final static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0807d9;

    public final static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0807da;

    public final static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0807db;

    public final static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0807dc;

    public final static int mtrl_checkbox_button_unchecked_checked = 0x7f0807dd;

    public final static int mtrl_dialog_background = 0x7f0807de;

    public final static int mtrl_dropdown_arrow = 0x7f0807df;

    public final static int mtrl_ic_arrow_drop_down = 0x7f0807e0;

    public final static int mtrl_ic_arrow_drop_up = 0x7f0807e1;

    public final static int mtrl_ic_cancel = 0x7f0807e2;

    public final static int mtrl_ic_check_mark = 0x7f0807e3;

    public final static int mtrl_ic_checkbox_checked = 0x7f0807e4;

    public final static int mtrl_ic_checkbox_unchecked = 0x7f0807e5;

    public final static int mtrl_ic_error = 0x7f0807e6;

    public final static int mtrl_ic_indeterminate = 0x7f0807e7;

    public final static int mtrl_navigation_bar_item_background = 0x7f0807e8;

    public final static int mtrl_popupmenu_background = 0x7f0807e9;

    public final static int mtrl_popupmenu_background_overlay = 0x7f0807ea;

    public final static int mtrl_switch_thumb = 0x7f0807eb;

    public final static int mtrl_switch_thumb_checked = 0x7f0807ec;

    public final static int mtrl_switch_thumb_checked_pressed = 0x7f0807ed;

    public final static int mtrl_switch_thumb_checked_unchecked = 0x7f0807ee;

    public final static int mtrl_switch_thumb_pressed = 0x7f0807ef;

    public final static int mtrl_switch_thumb_pressed_checked = 0x7f0807f0;

    public final static int mtrl_switch_thumb_pressed_unchecked = 0x7f0807f1;

    public final static int mtrl_switch_thumb_unchecked = 0x7f0807f2;

    public final static int mtrl_switch_thumb_unchecked_checked = 0x7f0807f3;

    public final static int mtrl_switch_thumb_unchecked_pressed = 0x7f0807f4;

    public final static int mtrl_switch_track = 0x7f0807f5;

    public final static int mtrl_switch_track_decoration = 0x7f0807f6;

    public final static int mtrl_tabs_default_indicator = 0x7f0807f7;

    /**
     * The value skips from 0x7f0807f7 to 0x7f0807fa here and skips again, to 0x7f0807fc, at the
     * next field.
     */
    public final static int navigation_empty_icon = 0x7f0807fa;

    /**
     * The eleven notification_ fields, 0x7f0807fc to 0x7f080806, continue without a break into
     * notify_panel_notification_icon_bg at 0x7f080807.
     */
    public final static int notification_action_background = 0x7f0807fc;

    public final static int notification_bg = 0x7f0807fd;

    public final static int notification_bg_low = 0x7f0807fe;

    public final static int notification_bg_low_normal = 0x7f0807ff;

    public final static int notification_bg_low_pressed = 0x7f080800;

    public final static int notification_bg_normal = 0x7f080801;

    public final static int notification_bg_normal_pressed = 0x7f080802;

    public final static int notification_icon_background = 0x7f080803;

    public final static int notification_template_icon_bg = 0x7f080804;

    public final static int notification_template_icon_low_bg = 0x7f080805;

    public final static int notification_tile_bg = 0x7f080806;

    public final static int notify_panel_notification_icon_bg = 0x7f080807;

    /**
     * The two shadow_ fields hold adjacent values, 0x7f0808c1 and 0x7f0808c2.
     */
    public final static int shadow_left = 0x7f0808c1;

    public final static int shadow_right = 0x7f0808c2;

    /**
     * Its value stands alone, with no field directly above or below it.
     */
    public final static int test_level_drawable = 0x7f080927;

    /**
     * The two tooltip_frame_ fields hold adjacent values and end the table at 0x7f08093b.
     */
    public final static int tooltip_frame_dark = 0x7f08093a;

    public final static int tooltip_frame_light = 0x7f08093b;

    static {
        // Runs once, when the class is initialized. Reading one of the compile-time constant
        // fields from another class does not start initialization by itself, because that value is
        // already copied into the reader, but reading ic_reset does start it.
        ic_reset = 0x7f0806f9;
    }
}
