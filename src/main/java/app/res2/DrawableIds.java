/*
 * Gives each drawable name a fixed int value, so other code can name a drawable with a Java
 * identifier and then pass or compare a plain int. Nearly every field is a static final int with a
 * literal initializer, which makes it a constant variable: the Java compiler copies its value into
 * any class that reads it, and such a read never starts initialization of this class. The three
 * bg_button fields are blank finals set in the static block at the end, so callers read them from
 * the field at run time, and the first read initializes the class. Names run in plain string
 * order, and in the listed order the values strictly rise from 2131230782 to 2131233304, so no two
 * fields share a value. The class has no methods and no mutable state.
 */
package app.res2;

/**
 * Final, so no subclass can add or hide fields. Every member is static, so callers write
 * DrawableIds.name and never need an instance. Because most values are inlined at compile time,
 * changing a literal here changes only the classes compiled against the new value. A class
 * compiled earlier keeps the old number until it is rebuilt, and the two can then disagree about
 * which drawable an int means.
 */
public final class DrawableIds {
  /**
   * Lowest value in the class. The abc_ names that follow step up by exactly one per field, up to
   * abc_vector_test at 2131230860. That gives 79 values for 79 names, so inside this run a name's
   * value is this base plus its position in string order.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230782;

  public static final int abc_action_bar_item_background_material = 2131230783;

  public static final int abc_btn_borderless_material = 2131230784;

  public static final int abc_btn_check_material = 2131230785;

  /**
   * The plain name at 2131230785 sorts before this _anim variant at 2131230786. Sorting is by
   * whole string, so a longer name with the same stem always lands right after its shorter stem.
   */
  public static final int abc_btn_check_material_anim = 2131230786;

  /**
   * The 000 and 015 suffixes do not shift the value by fifteen. The two fields hold 2131230787 and
   * 2131230788, one apart. The suffix is only text in the name, so a value cannot be computed from
   * it.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230787;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230788;

  public static final int abc_btn_colored_material = 2131230789;

  public static final int abc_btn_default_mtrl_shape = 2131230790;

  public static final int abc_btn_radio_material = 2131230791;

  public static final int abc_btn_radio_material_anim = 2131230792;

  /**
   * Mirrors the check run above: the 000 and 015 radio entries hold 2131230793 and 2131230794. As
   * with the check pair, the gap between values is one, whatever the suffixes say.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230793;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230794;

  /**
   * Suffixes 00001 and 00012 map to 2131230795 and 2131230796. This is one more case where a
   * numeric-looking suffix has no arithmetic link to the field's value.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230795;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230796;

  /**
   * The cab entries hold 2131230797 to 2131230799. background_internal_bg sorts before
   * background_top_material because "i" comes before "t", and the order of values follows that.
   */
  public static final int abc_cab_background_internal_bg = 2131230797;

  public static final int abc_cab_background_top_material = 2131230798;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230799;

  public static final int abc_control_background_material = 2131230800;

  public static final int abc_dialog_material_background = 2131230801;

  public static final int abc_edit_text_material = 2131230802;

  /**
   * The abc_ic run spans 2131230803 to 2131230815, thirteen consecutive values in string order. A
   * name added in the middle would need every later value in this class to move up to keep the
   * order, and code compiled against the old literals would then point at the wrong entries.
   */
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

  /**
   * holo_dark at 2131230816 comes one below holo_light at 2131230817 because "d" sorts before "l".
   * The same dark-then-light order repeats for each dark and light pair in the abc_list group
   * below.
   */
  public static final int abc_item_background_holo_dark = 2131230816;

  public static final int abc_item_background_holo_light = 2131230817;

  public static final int abc_list_divider_material = 2131230818;

  public static final int abc_list_divider_mtrl_alpha = 2131230819;

  public static final int abc_list_focused_holo = 2131230820;

  public static final int abc_list_longpressed_holo = 2131230821;

  public static final int abc_list_pressed_holo_dark = 2131230822;

  public static final int abc_list_pressed_holo_light = 2131230823;

  /**
   * These two long transition names hold 2131230824 and 2131230825. They sit between
   * pressed_holo_light and selector_disabled_holo_dark only because "background" sorts before
   * "disabled" after the shared selector_ prefix.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230824;

  public static final int abc_list_selector_background_transition_holo_light = 2131230825;

  public static final int abc_list_selector_disabled_holo_dark = 2131230826;

  public static final int abc_list_selector_disabled_holo_light = 2131230827;

  public static final int abc_list_selector_holo_dark = 2131230828;

  public static final int abc_list_selector_holo_light = 2131230829;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230830;

  public static final int abc_popup_background_mtrl_mult = 2131230831;

  /**
   * The three ratingbar entries take 2131230832 to 2131230834. The indicator entry comes first,
   * then material, then small_material, again by string order rather than by size.
   */
  public static final int abc_ratingbar_indicator_material = 2131230832;

  public static final int abc_ratingbar_material = 2131230833;

  public static final int abc_ratingbar_small_material = 2131230834;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230835;

  /**
   * The scrubber to_pressed pair runs 000 then 005, holding 2131230836 and 2131230837. The
   * suffixes differ by five while the values differ by one.
   */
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

  /**
   * left, middle and right handles hold 2131230852, 2131230853 and 2131230854. This is string
   * order, which here happens to match the words' everyday order; it is not a rule a new name can
   * rely on.
   */
  public static final int abc_text_select_handle_left_mtrl = 2131230852;

  public static final int abc_text_select_handle_middle_mtrl = 2131230853;

  public static final int abc_text_select_handle_right_mtrl = 2131230854;

  /**
   * abc_textfield names sort after every abc_text_ name because "_" (code 95) is lower than "f"
   * (code 102). That puts abc_textfield_activated_mtrl_alpha at 2131230855, after the handle
   * entries.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230855;

  public static final int abc_textfield_default_mtrl_alpha = 2131230856;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230857;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230858;

  public static final int abc_textfield_search_material = 2131230859;

  /**
   * Last abc_ value, 2131230860. The next field, adbadge, holds 2131230862, so the values are not
   * contiguous across prefixes, and adding one to a value does not reliably reach the next name.
   */
  public static final int abc_vector_test = 2131230860;

  /**
   * The adbadge pair holds 2131230862 and 2131230863. adbadge sorts first because it is a strict
   * prefix of adbadge_dialog.
   */
  public static final int adbadge = 2131230862;

  public static final int adbadge_dialog = 2131230863;

  /**
   * The admob pair holds 2131230864 and 2131230865, directly after adbadge_dialog. "adb" sorts
   * before "adm", so the two ad-prefixed groups keep this order.
   */
  public static final int admob_close_button_black_circle_white_cross = 2131230864;

  public static final int admob_close_button_white_circle_black_cross = 2131230865;

  /**
   * Jumps from 2131230865 to 2131230910, so 44 values in between belong to no field here. Code
   * that walks values by counting from a known field must not assume each step lands on a declared
   * name.
   */
  public static final int android_core_ic_premium_item = 2131230910;

  public static final int android_core_item_try_icon = 2131230911;

  /**
   * The angelic run has 25 fields, 2131230912 through 2131230936, one per name. Names sort as
   * strings, so _1 is followed by _10 through _19 before _2 appears, and the suffix number is not
   * the position.
   */
  public static final int angelic_sticker_1 = 2131230912;

  public static final int angelic_sticker_10 = 2131230913;

  public static final int angelic_sticker_11 = 2131230914;

  public static final int angelic_sticker_12 = 2131230915;

  public static final int angelic_sticker_13 = 2131230916;

  public static final int angelic_sticker_14 = 2131230917;

  public static final int angelic_sticker_15 = 2131230918;

  public static final int angelic_sticker_16 = 2131230919;

  public static final int angelic_sticker_17 = 2131230920;

  public static final int angelic_sticker_18 = 2131230921;

  public static final int angelic_sticker_19 = 2131230922;

  /**
   * angelic_sticker_2 holds 2131230923, which is 2131230912 plus 11. The offset comes from the ten
   * names _10 to _19 and _1 itself sorting ahead of it. A loop from 1 to 25 that builds each name
   * gets the right value for each number, but in a value order that differs from the number order.
   */
  public static final int angelic_sticker_2 = 2131230923;

  public static final int angelic_sticker_20 = 2131230924;

  public static final int angelic_sticker_21 = 2131230925;

  public static final int angelic_sticker_22 = 2131230926;

  public static final int angelic_sticker_23 = 2131230927;

  public static final int angelic_sticker_24 = 2131230928;

  public static final int angelic_sticker_25 = 2131230929;

  public static final int angelic_sticker_3 = 2131230930;

  public static final int angelic_sticker_4 = 2131230931;

  public static final int angelic_sticker_5 = 2131230932;

  public static final int angelic_sticker_6 = 2131230933;

  public static final int angelic_sticker_7 = 2131230934;

  public static final int angelic_sticker_8 = 2131230935;

  public static final int angelic_sticker_9 = 2131230936;

  /**
   * The avd pair holds 2131231025 and 2131231026, hide before show by string order. The next
   * values in the class belong to the three bg_button fields assigned in the static block.
   */
  public static final int avd_hide_password = 2131231025;

  public static final int avd_show_password = 2131231026;

  /**
   * A blank final: it has no initializer here and gets 2131231042 in the static block. It is
   * therefore not a constant variable, so it cannot be a switch case label or an annotation
   * element value, both of which need a compile-time constant.
   */
  public static final int bg_button_available_type;

  /**
   * Also assigned in the static block, to 2131231043, one above bg_button_available_type. This
   * keeps the rising order even though the values are not written on these lines.
   */
  public static final int bg_button_download;

  /**
   * Takes 2131231046 in the static block, three above bg_button_download at 2131231043, so these
   * three values do not form an unbroken run.
   */
  public static final int bg_button_use;

  /**
   * 2131231067 is above all three bg_button values, so the string order bg_button before bg_pro
   * still matches the value order. Any new value given to the bg_button fields in the static block
   * must stay between 2131231026 and 2131231067 to keep that order.
   */
  public static final int bg_pro_lib = 2131231067;

  /**
   * 2131231069, two above bg_pro_lib. bg_pro sorts before bg_purchase because "r" comes before
   * "u".
   */
  public static final int bg_purchase_button = 2131231069;

  /**
   * The billinguilib run covers 2131231074 to 2131231094: 21 names on 21 consecutive values,
   * starting from this field. The bg_ entries inside it come first, then gradient, then the ic_
   * entries, then the remaining names in string order.
   */
  public static final int billinguilib_bg_lock = 2131231074;

  public static final int billinguilib_bg_lock_to_notification = 2131231075;

  public static final int billinguilib_bg_notification = 2131231076;

  public static final int billinguilib_bg_notification_to_star = 2131231077;

  public static final int billinguilib_bg_play_store = 2131231078;

  public static final int billinguilib_bg_play_store_btn = 2131231079;

  public static final int billinguilib_bg_purchase_btn = 2131231080;

  /**
   * The ripple variant holds 2131231081, directly after the plain purchase button entry at
   * 2131231080. Its name extends that one, so in string order it follows at once.
   */
  public static final int billinguilib_bg_purchase_btn_ripple = 2131231081;

  public static final int billinguilib_bg_star = 2131231082;

  public static final int billinguilib_bg_star_to_bottom = 2131231083;

  public static final int billinguilib_gradient_bottom = 2131231084;

  public static final int billinguilib_ic_close = 2131231085;

  /**
   * local_notification at 2131231086 precedes lock at 2131231087 because "loca" sorts before
   * "lock" at the fourth letter.
   */
  public static final int billinguilib_ic_local_notification = 2131231086;

  public static final int billinguilib_ic_lock = 2131231087;

  public static final int billinguilib_ic_notification = 2131231088;

  public static final int billinguilib_ic_security = 2131231089;

  public static final int billinguilib_ic_star = 2131231090;

  public static final int billinguilib_no_free_trial_showcase = 2131231091;

  public static final int billinguilib_play_store_icon = 2131231092;

  public static final int billinguilib_purchase_bg = 2131231093;

  /**
   * The last billinguilib value, 2131231094. The btn_ run that follows starts at 2131231095, so
   * these two prefixes share one unbroken stretch of values.
   */
  public static final int billinguilib_shimmer_placeholder = 2131231094;

  /**
   * The btn_ run holds eight values, 2131231095 to 2131231102. The checkbox entries take the first
   * four and the radio entries the last four, and each state name is followed by its longer
   * transition name.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231095;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231096;

  public static final int btn_checkbox_unchecked_mtrl = 2131231097;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231098;

  public static final int btn_radio_off_mtrl = 2131231099;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231100;

  public static final int btn_radio_on_mtrl = 2131231101;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231102;

  /**
   * Jumps from 2131231102 to 2131231491, 389 values apart. That gap is the largest anywhere in the
   * class.
   */
  public static final int common_full_open_on_phone = 2131231491;

  /**
   * The signin icon entries run 2131231492 to 2131231500, nine fields: dark, its three variants,
   * disabled, then light and its three variants.
   */
  public static final int common_google_signin_btn_icon_dark = 2131231492;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231493;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231494;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231495;

  public static final int common_google_signin_btn_icon_disabled = 2131231496;

  public static final int common_google_signin_btn_icon_light = 2131231497;

  public static final int common_google_signin_btn_icon_light_focused = 2131231498;

  public static final int common_google_signin_btn_icon_light_normal = 2131231499;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131231500;

  /**
   * The text entries repeat the icon layout nine values higher. For example, icon_dark is
   * 2131231492 and text_dark is 2131231501, and icon_light_normal_background is 2131231500 while
   * text_light_normal_background is 2131231509. The offset of nine holds only because both groups
   * have the same nine suffixes in the same order.
   */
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
   * The cute_selfies run starts at 2131231510, right after the last common_ value, and ends at
   * 2131231652. That is 143 fields for the names _1 through _143.
   */
  public static final int cute_selfies_sticker_1 = 2131231510;

  public static final int cute_selfies_sticker_10 = 2131231511;

  /**
   * _100 holds 2131231512, the third value in the run, ahead of _11. Three-digit suffixes sort
   * inside the two-digit ones that share their first digits.
   */
  public static final int cute_selfies_sticker_100 = 2131231512;

  public static final int cute_selfies_sticker_101 = 2131231513;

  public static final int cute_selfies_sticker_102 = 2131231514;

  public static final int cute_selfies_sticker_103 = 2131231515;

  public static final int cute_selfies_sticker_104 = 2131231516;

  public static final int cute_selfies_sticker_105 = 2131231517;

  public static final int cute_selfies_sticker_106 = 2131231518;

  public static final int cute_selfies_sticker_107 = 2131231519;

  public static final int cute_selfies_sticker_108 = 2131231520;

  public static final int cute_selfies_sticker_109 = 2131231521;

  public static final int cute_selfies_sticker_11 = 2131231522;

  public static final int cute_selfies_sticker_110 = 2131231523;

  public static final int cute_selfies_sticker_111 = 2131231524;

  public static final int cute_selfies_sticker_112 = 2131231525;

  public static final int cute_selfies_sticker_113 = 2131231526;

  public static final int cute_selfies_sticker_114 = 2131231527;

  public static final int cute_selfies_sticker_115 = 2131231528;

  public static final int cute_selfies_sticker_116 = 2131231529;

  public static final int cute_selfies_sticker_117 = 2131231530;

  public static final int cute_selfies_sticker_118 = 2131231531;

  public static final int cute_selfies_sticker_119 = 2131231532;

  public static final int cute_selfies_sticker_12 = 2131231533;

  public static final int cute_selfies_sticker_120 = 2131231534;

  public static final int cute_selfies_sticker_121 = 2131231535;

  public static final int cute_selfies_sticker_122 = 2131231536;

  public static final int cute_selfies_sticker_123 = 2131231537;

  public static final int cute_selfies_sticker_124 = 2131231538;

  public static final int cute_selfies_sticker_125 = 2131231539;

  public static final int cute_selfies_sticker_126 = 2131231540;

  public static final int cute_selfies_sticker_127 = 2131231541;

  public static final int cute_selfies_sticker_128 = 2131231542;

  public static final int cute_selfies_sticker_129 = 2131231543;

  public static final int cute_selfies_sticker_13 = 2131231544;

  public static final int cute_selfies_sticker_130 = 2131231545;

  public static final int cute_selfies_sticker_131 = 2131231546;

  public static final int cute_selfies_sticker_132 = 2131231547;

  public static final int cute_selfies_sticker_133 = 2131231548;

  public static final int cute_selfies_sticker_134 = 2131231549;

  public static final int cute_selfies_sticker_135 = 2131231550;

  public static final int cute_selfies_sticker_136 = 2131231551;

  public static final int cute_selfies_sticker_137 = 2131231552;

  public static final int cute_selfies_sticker_138 = 2131231553;

  public static final int cute_selfies_sticker_139 = 2131231554;

  public static final int cute_selfies_sticker_14 = 2131231555;

  public static final int cute_selfies_sticker_140 = 2131231556;

  public static final int cute_selfies_sticker_141 = 2131231557;

  public static final int cute_selfies_sticker_142 = 2131231558;

  public static final int cute_selfies_sticker_143 = 2131231559;

  public static final int cute_selfies_sticker_15 = 2131231560;

  public static final int cute_selfies_sticker_16 = 2131231561;

  public static final int cute_selfies_sticker_17 = 2131231562;

  public static final int cute_selfies_sticker_18 = 2131231563;

  public static final int cute_selfies_sticker_19 = 2131231564;

  /**
   * _2 holds 2131231565, which is 2131231510 plus 55. The 55 names ahead of it are _1, _10, _100
   * to _109, _11, _110 to _119, _12, _120 to _129, _13, _130 to _139, _14, _140 to _143 and _15 to
   * _19.
   */
  public static final int cute_selfies_sticker_2 = 2131231565;

  public static final int cute_selfies_sticker_20 = 2131231566;

  public static final int cute_selfies_sticker_21 = 2131231567;

  public static final int cute_selfies_sticker_22 = 2131231568;

  public static final int cute_selfies_sticker_23 = 2131231569;

  public static final int cute_selfies_sticker_24 = 2131231570;

  public static final int cute_selfies_sticker_25 = 2131231571;

  public static final int cute_selfies_sticker_26 = 2131231572;

  public static final int cute_selfies_sticker_27 = 2131231573;

  public static final int cute_selfies_sticker_28 = 2131231574;

  public static final int cute_selfies_sticker_29 = 2131231575;

  public static final int cute_selfies_sticker_3 = 2131231576;

  public static final int cute_selfies_sticker_30 = 2131231577;

  public static final int cute_selfies_sticker_31 = 2131231578;

  public static final int cute_selfies_sticker_32 = 2131231579;

  public static final int cute_selfies_sticker_33 = 2131231580;

  public static final int cute_selfies_sticker_34 = 2131231581;

  public static final int cute_selfies_sticker_35 = 2131231582;

  public static final int cute_selfies_sticker_36 = 2131231583;

  public static final int cute_selfies_sticker_37 = 2131231584;

  public static final int cute_selfies_sticker_38 = 2131231585;

  public static final int cute_selfies_sticker_39 = 2131231586;

  public static final int cute_selfies_sticker_4 = 2131231587;

  public static final int cute_selfies_sticker_40 = 2131231588;

  public static final int cute_selfies_sticker_41 = 2131231589;

  public static final int cute_selfies_sticker_42 = 2131231590;

  public static final int cute_selfies_sticker_43 = 2131231591;

  public static final int cute_selfies_sticker_44 = 2131231592;

  public static final int cute_selfies_sticker_45 = 2131231593;

  public static final int cute_selfies_sticker_46 = 2131231594;

  public static final int cute_selfies_sticker_47 = 2131231595;

  public static final int cute_selfies_sticker_48 = 2131231596;

  public static final int cute_selfies_sticker_49 = 2131231597;

  public static final int cute_selfies_sticker_5 = 2131231598;

  public static final int cute_selfies_sticker_50 = 2131231599;

  public static final int cute_selfies_sticker_51 = 2131231600;

  public static final int cute_selfies_sticker_52 = 2131231601;

  public static final int cute_selfies_sticker_53 = 2131231602;

  public static final int cute_selfies_sticker_54 = 2131231603;

  public static final int cute_selfies_sticker_55 = 2131231604;

  public static final int cute_selfies_sticker_56 = 2131231605;

  public static final int cute_selfies_sticker_57 = 2131231606;

  public static final int cute_selfies_sticker_58 = 2131231607;

  public static final int cute_selfies_sticker_59 = 2131231608;

  public static final int cute_selfies_sticker_6 = 2131231609;

  public static final int cute_selfies_sticker_60 = 2131231610;

  public static final int cute_selfies_sticker_61 = 2131231611;

  public static final int cute_selfies_sticker_62 = 2131231612;

  public static final int cute_selfies_sticker_63 = 2131231613;

  public static final int cute_selfies_sticker_64 = 2131231614;

  public static final int cute_selfies_sticker_65 = 2131231615;

  public static final int cute_selfies_sticker_66 = 2131231616;

  public static final int cute_selfies_sticker_67 = 2131231617;

  public static final int cute_selfies_sticker_68 = 2131231618;

  public static final int cute_selfies_sticker_69 = 2131231619;

  public static final int cute_selfies_sticker_7 = 2131231620;

  public static final int cute_selfies_sticker_70 = 2131231621;

  public static final int cute_selfies_sticker_71 = 2131231622;

  public static final int cute_selfies_sticker_72 = 2131231623;

  public static final int cute_selfies_sticker_73 = 2131231624;

  public static final int cute_selfies_sticker_74 = 2131231625;

  public static final int cute_selfies_sticker_75 = 2131231626;

  public static final int cute_selfies_sticker_76 = 2131231627;

  public static final int cute_selfies_sticker_77 = 2131231628;

  public static final int cute_selfies_sticker_78 = 2131231629;

  public static final int cute_selfies_sticker_79 = 2131231630;

  public static final int cute_selfies_sticker_8 = 2131231631;

  public static final int cute_selfies_sticker_80 = 2131231632;

  public static final int cute_selfies_sticker_81 = 2131231633;

  public static final int cute_selfies_sticker_82 = 2131231634;

  public static final int cute_selfies_sticker_83 = 2131231635;

  public static final int cute_selfies_sticker_84 = 2131231636;

  public static final int cute_selfies_sticker_85 = 2131231637;

  public static final int cute_selfies_sticker_86 = 2131231638;

  public static final int cute_selfies_sticker_87 = 2131231639;

  public static final int cute_selfies_sticker_88 = 2131231640;

  public static final int cute_selfies_sticker_89 = 2131231641;

  /**
   * _9 holds 2131231642, and _90 to _99 follow it. The run's last value, 2131231652, therefore
   * belongs to _99 and not to _143.
   */
  public static final int cute_selfies_sticker_9 = 2131231642;

  public static final int cute_selfies_sticker_90 = 2131231643;

  public static final int cute_selfies_sticker_91 = 2131231644;

  public static final int cute_selfies_sticker_92 = 2131231645;

  public static final int cute_selfies_sticker_93 = 2131231646;

  public static final int cute_selfies_sticker_94 = 2131231647;

  public static final int cute_selfies_sticker_95 = 2131231648;

  public static final int cute_selfies_sticker_96 = 2131231649;

  public static final int cute_selfies_sticker_97 = 2131231650;

  public static final int cute_selfies_sticker_98 = 2131231651;

  public static final int cute_selfies_sticker_99 = 2131231652;

  /**
   * The design group holds 2131231654 to 2131231658, five fields. The value 2131231653 between
   * cute_selfies_sticker_99 and this group belongs to no field here.
   */
  public static final int design_fab_background = 2131231654;

  public static final int design_ic_visibility = 2131231655;

  public static final int design_ic_visibility_off = 2131231656;

  public static final int design_password_eye = 2131231657;

  public static final int design_snackbar_background = 2131231658;

  /**
   * 2131231690, one below the first emojis_ value. emoji_icon sorts before every emojis_ name
   * because "_" is lower than "s".
   */
  public static final int emoji_icon_64x64 = 2131231690;

  /**
   * The emojis_activity run has 49 fields, 2131231691 to 2131231739. Across all eight emojis_
   * groups the values run unbroken from 2131231691 to 2131232280: 590 values for
   * 49+100+139+79+36+44+85+58 = 590 names.
   */
  public static final int emojis_activity_sticker_1 = 2131231691;

  public static final int emojis_activity_sticker_10 = 2131231692;

  public static final int emojis_activity_sticker_11 = 2131231693;

  public static final int emojis_activity_sticker_12 = 2131231694;

  public static final int emojis_activity_sticker_13 = 2131231695;

  public static final int emojis_activity_sticker_14 = 2131231696;

  public static final int emojis_activity_sticker_15 = 2131231697;

  public static final int emojis_activity_sticker_16 = 2131231698;

  public static final int emojis_activity_sticker_17 = 2131231699;

  public static final int emojis_activity_sticker_18 = 2131231700;

  public static final int emojis_activity_sticker_19 = 2131231701;

  /**
   * _2 holds 2131231702, eleven above _1, because _10 to _19 sort between them.
   */
  public static final int emojis_activity_sticker_2 = 2131231702;

  public static final int emojis_activity_sticker_20 = 2131231703;

  public static final int emojis_activity_sticker_21 = 2131231704;

  public static final int emojis_activity_sticker_22 = 2131231705;

  public static final int emojis_activity_sticker_23 = 2131231706;

  public static final int emojis_activity_sticker_24 = 2131231707;

  public static final int emojis_activity_sticker_25 = 2131231708;

  public static final int emojis_activity_sticker_26 = 2131231709;

  public static final int emojis_activity_sticker_27 = 2131231710;

  public static final int emojis_activity_sticker_28 = 2131231711;

  public static final int emojis_activity_sticker_29 = 2131231712;

  public static final int emojis_activity_sticker_3 = 2131231713;

  public static final int emojis_activity_sticker_30 = 2131231714;

  public static final int emojis_activity_sticker_31 = 2131231715;

  public static final int emojis_activity_sticker_32 = 2131231716;

  public static final int emojis_activity_sticker_33 = 2131231717;

  public static final int emojis_activity_sticker_34 = 2131231718;

  public static final int emojis_activity_sticker_35 = 2131231719;

  public static final int emojis_activity_sticker_36 = 2131231720;

  public static final int emojis_activity_sticker_37 = 2131231721;

  public static final int emojis_activity_sticker_38 = 2131231722;

  public static final int emojis_activity_sticker_39 = 2131231723;

  public static final int emojis_activity_sticker_4 = 2131231724;

  public static final int emojis_activity_sticker_40 = 2131231725;

  public static final int emojis_activity_sticker_41 = 2131231726;

  public static final int emojis_activity_sticker_42 = 2131231727;

  public static final int emojis_activity_sticker_43 = 2131231728;

  public static final int emojis_activity_sticker_44 = 2131231729;

  public static final int emojis_activity_sticker_45 = 2131231730;

  public static final int emojis_activity_sticker_46 = 2131231731;

  public static final int emojis_activity_sticker_47 = 2131231732;

  public static final int emojis_activity_sticker_48 = 2131231733;

  public static final int emojis_activity_sticker_49 = 2131231734;

  public static final int emojis_activity_sticker_5 = 2131231735;

  public static final int emojis_activity_sticker_6 = 2131231736;

  public static final int emojis_activity_sticker_7 = 2131231737;

  public static final int emojis_activity_sticker_8 = 2131231738;

  public static final int emojis_activity_sticker_9 = 2131231739;

  /**
   * 100 fields, 2131231740 to 2131231839. The name with suffix 100 holds 2131231742, right after
   * _1 and _10.
   */
  public static final int emojis_animals_nature_sticker_1 = 2131231740;

  public static final int emojis_animals_nature_sticker_10 = 2131231741;

  public static final int emojis_animals_nature_sticker_100 = 2131231742;

  public static final int emojis_animals_nature_sticker_11 = 2131231743;

  public static final int emojis_animals_nature_sticker_12 = 2131231744;

  public static final int emojis_animals_nature_sticker_13 = 2131231745;

  public static final int emojis_animals_nature_sticker_14 = 2131231746;

  public static final int emojis_animals_nature_sticker_15 = 2131231747;

  public static final int emojis_animals_nature_sticker_16 = 2131231748;

  public static final int emojis_animals_nature_sticker_17 = 2131231749;

  public static final int emojis_animals_nature_sticker_18 = 2131231750;

  public static final int emojis_animals_nature_sticker_19 = 2131231751;

  public static final int emojis_animals_nature_sticker_2 = 2131231752;

  public static final int emojis_animals_nature_sticker_20 = 2131231753;

  public static final int emojis_animals_nature_sticker_21 = 2131231754;

  public static final int emojis_animals_nature_sticker_22 = 2131231755;

  public static final int emojis_animals_nature_sticker_23 = 2131231756;

  public static final int emojis_animals_nature_sticker_24 = 2131231757;

  public static final int emojis_animals_nature_sticker_25 = 2131231758;

  public static final int emojis_animals_nature_sticker_26 = 2131231759;

  public static final int emojis_animals_nature_sticker_27 = 2131231760;

  public static final int emojis_animals_nature_sticker_28 = 2131231761;

  public static final int emojis_animals_nature_sticker_29 = 2131231762;

  public static final int emojis_animals_nature_sticker_3 = 2131231763;

  public static final int emojis_animals_nature_sticker_30 = 2131231764;

  public static final int emojis_animals_nature_sticker_31 = 2131231765;

  public static final int emojis_animals_nature_sticker_32 = 2131231766;

  public static final int emojis_animals_nature_sticker_33 = 2131231767;

  public static final int emojis_animals_nature_sticker_34 = 2131231768;

  public static final int emojis_animals_nature_sticker_35 = 2131231769;

  public static final int emojis_animals_nature_sticker_36 = 2131231770;

  public static final int emojis_animals_nature_sticker_37 = 2131231771;

  public static final int emojis_animals_nature_sticker_38 = 2131231772;

  public static final int emojis_animals_nature_sticker_39 = 2131231773;

  public static final int emojis_animals_nature_sticker_4 = 2131231774;

  public static final int emojis_animals_nature_sticker_40 = 2131231775;

  public static final int emojis_animals_nature_sticker_41 = 2131231776;

  public static final int emojis_animals_nature_sticker_42 = 2131231777;

  public static final int emojis_animals_nature_sticker_43 = 2131231778;

  public static final int emojis_animals_nature_sticker_44 = 2131231779;

  public static final int emojis_animals_nature_sticker_45 = 2131231780;

  public static final int emojis_animals_nature_sticker_46 = 2131231781;

  public static final int emojis_animals_nature_sticker_47 = 2131231782;

  public static final int emojis_animals_nature_sticker_48 = 2131231783;

  public static final int emojis_animals_nature_sticker_49 = 2131231784;

  public static final int emojis_animals_nature_sticker_5 = 2131231785;

  public static final int emojis_animals_nature_sticker_50 = 2131231786;

  public static final int emojis_animals_nature_sticker_51 = 2131231787;

  public static final int emojis_animals_nature_sticker_52 = 2131231788;

  public static final int emojis_animals_nature_sticker_53 = 2131231789;

  public static final int emojis_animals_nature_sticker_54 = 2131231790;

  public static final int emojis_animals_nature_sticker_55 = 2131231791;

  public static final int emojis_animals_nature_sticker_56 = 2131231792;

  public static final int emojis_animals_nature_sticker_57 = 2131231793;

  public static final int emojis_animals_nature_sticker_58 = 2131231794;

  public static final int emojis_animals_nature_sticker_59 = 2131231795;

  public static final int emojis_animals_nature_sticker_6 = 2131231796;

  public static final int emojis_animals_nature_sticker_60 = 2131231797;

  public static final int emojis_animals_nature_sticker_61 = 2131231798;

  public static final int emojis_animals_nature_sticker_62 = 2131231799;

  public static final int emojis_animals_nature_sticker_63 = 2131231800;

  public static final int emojis_animals_nature_sticker_64 = 2131231801;

  public static final int emojis_animals_nature_sticker_65 = 2131231802;

  public static final int emojis_animals_nature_sticker_66 = 2131231803;

  public static final int emojis_animals_nature_sticker_67 = 2131231804;

  public static final int emojis_animals_nature_sticker_68 = 2131231805;

  public static final int emojis_animals_nature_sticker_69 = 2131231806;

  public static final int emojis_animals_nature_sticker_7 = 2131231807;

  public static final int emojis_animals_nature_sticker_70 = 2131231808;

  public static final int emojis_animals_nature_sticker_71 = 2131231809;

  public static final int emojis_animals_nature_sticker_72 = 2131231810;

  public static final int emojis_animals_nature_sticker_73 = 2131231811;

  public static final int emojis_animals_nature_sticker_74 = 2131231812;

  public static final int emojis_animals_nature_sticker_75 = 2131231813;

  public static final int emojis_animals_nature_sticker_76 = 2131231814;

  public static final int emojis_animals_nature_sticker_77 = 2131231815;

  public static final int emojis_animals_nature_sticker_78 = 2131231816;

  public static final int emojis_animals_nature_sticker_79 = 2131231817;

  public static final int emojis_animals_nature_sticker_8 = 2131231818;

  public static final int emojis_animals_nature_sticker_80 = 2131231819;

  public static final int emojis_animals_nature_sticker_81 = 2131231820;

  public static final int emojis_animals_nature_sticker_82 = 2131231821;

  public static final int emojis_animals_nature_sticker_83 = 2131231822;

  public static final int emojis_animals_nature_sticker_84 = 2131231823;

  public static final int emojis_animals_nature_sticker_85 = 2131231824;

  public static final int emojis_animals_nature_sticker_86 = 2131231825;

  public static final int emojis_animals_nature_sticker_87 = 2131231826;

  public static final int emojis_animals_nature_sticker_88 = 2131231827;

  public static final int emojis_animals_nature_sticker_89 = 2131231828;

  public static final int emojis_animals_nature_sticker_9 = 2131231829;

  public static final int emojis_animals_nature_sticker_90 = 2131231830;

  public static final int emojis_animals_nature_sticker_91 = 2131231831;

  public static final int emojis_animals_nature_sticker_92 = 2131231832;

  public static final int emojis_animals_nature_sticker_93 = 2131231833;

  public static final int emojis_animals_nature_sticker_94 = 2131231834;

  public static final int emojis_animals_nature_sticker_95 = 2131231835;

  public static final int emojis_animals_nature_sticker_96 = 2131231836;

  public static final int emojis_animals_nature_sticker_97 = 2131231837;

  public static final int emojis_animals_nature_sticker_98 = 2131231838;

  public static final int emojis_animals_nature_sticker_99 = 2131231839;

  /**
   * 139 fields, 2131231840 to 2131231978. The run ends on _99 for the same string-order reason as
   * the other numbered runs.
   */
  public static final int emojis_face_sticker_1 = 2131231840;

  public static final int emojis_face_sticker_10 = 2131231841;

  public static final int emojis_face_sticker_100 = 2131231842;

  public static final int emojis_face_sticker_101 = 2131231843;

  public static final int emojis_face_sticker_102 = 2131231844;

  public static final int emojis_face_sticker_103 = 2131231845;

  public static final int emojis_face_sticker_104 = 2131231846;

  public static final int emojis_face_sticker_105 = 2131231847;

  public static final int emojis_face_sticker_106 = 2131231848;

  public static final int emojis_face_sticker_107 = 2131231849;

  public static final int emojis_face_sticker_108 = 2131231850;

  public static final int emojis_face_sticker_109 = 2131231851;

  public static final int emojis_face_sticker_11 = 2131231852;

  public static final int emojis_face_sticker_110 = 2131231853;

  public static final int emojis_face_sticker_111 = 2131231854;

  public static final int emojis_face_sticker_112 = 2131231855;

  public static final int emojis_face_sticker_113 = 2131231856;

  public static final int emojis_face_sticker_114 = 2131231857;

  public static final int emojis_face_sticker_115 = 2131231858;

  public static final int emojis_face_sticker_116 = 2131231859;

  public static final int emojis_face_sticker_117 = 2131231860;

  public static final int emojis_face_sticker_118 = 2131231861;

  public static final int emojis_face_sticker_119 = 2131231862;

  public static final int emojis_face_sticker_12 = 2131231863;

  public static final int emojis_face_sticker_120 = 2131231864;

  public static final int emojis_face_sticker_121 = 2131231865;

  public static final int emojis_face_sticker_122 = 2131231866;

  public static final int emojis_face_sticker_123 = 2131231867;

  public static final int emojis_face_sticker_124 = 2131231868;

  public static final int emojis_face_sticker_125 = 2131231869;

  public static final int emojis_face_sticker_126 = 2131231870;

  public static final int emojis_face_sticker_127 = 2131231871;

  public static final int emojis_face_sticker_128 = 2131231872;

  public static final int emojis_face_sticker_129 = 2131231873;

  public static final int emojis_face_sticker_13 = 2131231874;

  public static final int emojis_face_sticker_130 = 2131231875;

  public static final int emojis_face_sticker_131 = 2131231876;

  public static final int emojis_face_sticker_132 = 2131231877;

  public static final int emojis_face_sticker_133 = 2131231878;

  public static final int emojis_face_sticker_134 = 2131231879;

  public static final int emojis_face_sticker_135 = 2131231880;

  public static final int emojis_face_sticker_136 = 2131231881;

  public static final int emojis_face_sticker_137 = 2131231882;

  public static final int emojis_face_sticker_138 = 2131231883;

  public static final int emojis_face_sticker_139 = 2131231884;

  public static final int emojis_face_sticker_14 = 2131231885;

  public static final int emojis_face_sticker_15 = 2131231886;

  public static final int emojis_face_sticker_16 = 2131231887;

  public static final int emojis_face_sticker_17 = 2131231888;

  public static final int emojis_face_sticker_18 = 2131231889;

  public static final int emojis_face_sticker_19 = 2131231890;

  public static final int emojis_face_sticker_2 = 2131231891;

  public static final int emojis_face_sticker_20 = 2131231892;

  public static final int emojis_face_sticker_21 = 2131231893;

  public static final int emojis_face_sticker_22 = 2131231894;

  public static final int emojis_face_sticker_23 = 2131231895;

  public static final int emojis_face_sticker_24 = 2131231896;

  public static final int emojis_face_sticker_25 = 2131231897;

  public static final int emojis_face_sticker_26 = 2131231898;

  public static final int emojis_face_sticker_27 = 2131231899;

  public static final int emojis_face_sticker_28 = 2131231900;

  public static final int emojis_face_sticker_29 = 2131231901;

  public static final int emojis_face_sticker_3 = 2131231902;

  public static final int emojis_face_sticker_30 = 2131231903;

  public static final int emojis_face_sticker_31 = 2131231904;

  public static final int emojis_face_sticker_32 = 2131231905;

  public static final int emojis_face_sticker_33 = 2131231906;

  public static final int emojis_face_sticker_34 = 2131231907;

  public static final int emojis_face_sticker_35 = 2131231908;

  public static final int emojis_face_sticker_36 = 2131231909;

  public static final int emojis_face_sticker_37 = 2131231910;

  public static final int emojis_face_sticker_38 = 2131231911;

  public static final int emojis_face_sticker_39 = 2131231912;

  public static final int emojis_face_sticker_4 = 2131231913;

  public static final int emojis_face_sticker_40 = 2131231914;

  public static final int emojis_face_sticker_41 = 2131231915;

  public static final int emojis_face_sticker_42 = 2131231916;

  public static final int emojis_face_sticker_43 = 2131231917;

  public static final int emojis_face_sticker_44 = 2131231918;

  public static final int emojis_face_sticker_45 = 2131231919;

  public static final int emojis_face_sticker_46 = 2131231920;

  public static final int emojis_face_sticker_47 = 2131231921;

  public static final int emojis_face_sticker_48 = 2131231922;

  public static final int emojis_face_sticker_49 = 2131231923;

  public static final int emojis_face_sticker_5 = 2131231924;

  public static final int emojis_face_sticker_50 = 2131231925;

  public static final int emojis_face_sticker_51 = 2131231926;

  public static final int emojis_face_sticker_52 = 2131231927;

  public static final int emojis_face_sticker_53 = 2131231928;

  public static final int emojis_face_sticker_54 = 2131231929;

  public static final int emojis_face_sticker_55 = 2131231930;

  public static final int emojis_face_sticker_56 = 2131231931;

  public static final int emojis_face_sticker_57 = 2131231932;

  public static final int emojis_face_sticker_58 = 2131231933;

  public static final int emojis_face_sticker_59 = 2131231934;

  public static final int emojis_face_sticker_6 = 2131231935;

  public static final int emojis_face_sticker_60 = 2131231936;

  public static final int emojis_face_sticker_61 = 2131231937;

  public static final int emojis_face_sticker_62 = 2131231938;

  public static final int emojis_face_sticker_63 = 2131231939;

  public static final int emojis_face_sticker_64 = 2131231940;

  public static final int emojis_face_sticker_65 = 2131231941;

  public static final int emojis_face_sticker_66 = 2131231942;

  public static final int emojis_face_sticker_67 = 2131231943;

  public static final int emojis_face_sticker_68 = 2131231944;

  public static final int emojis_face_sticker_69 = 2131231945;

  public static final int emojis_face_sticker_7 = 2131231946;

  public static final int emojis_face_sticker_70 = 2131231947;

  public static final int emojis_face_sticker_71 = 2131231948;

  public static final int emojis_face_sticker_72 = 2131231949;

  public static final int emojis_face_sticker_73 = 2131231950;

  public static final int emojis_face_sticker_74 = 2131231951;

  public static final int emojis_face_sticker_75 = 2131231952;

  public static final int emojis_face_sticker_76 = 2131231953;

  public static final int emojis_face_sticker_77 = 2131231954;

  public static final int emojis_face_sticker_78 = 2131231955;

  public static final int emojis_face_sticker_79 = 2131231956;

  public static final int emojis_face_sticker_8 = 2131231957;

  public static final int emojis_face_sticker_80 = 2131231958;

  public static final int emojis_face_sticker_81 = 2131231959;

  public static final int emojis_face_sticker_82 = 2131231960;

  public static final int emojis_face_sticker_83 = 2131231961;

  public static final int emojis_face_sticker_84 = 2131231962;

  public static final int emojis_face_sticker_85 = 2131231963;

  public static final int emojis_face_sticker_86 = 2131231964;

  public static final int emojis_face_sticker_87 = 2131231965;

  public static final int emojis_face_sticker_88 = 2131231966;

  public static final int emojis_face_sticker_89 = 2131231967;

  public static final int emojis_face_sticker_9 = 2131231968;

  public static final int emojis_face_sticker_90 = 2131231969;

  public static final int emojis_face_sticker_91 = 2131231970;

  public static final int emojis_face_sticker_92 = 2131231971;

  public static final int emojis_face_sticker_93 = 2131231972;

  public static final int emojis_face_sticker_94 = 2131231973;

  public static final int emojis_face_sticker_95 = 2131231974;

  public static final int emojis_face_sticker_96 = 2131231975;

  public static final int emojis_face_sticker_97 = 2131231976;

  public static final int emojis_face_sticker_98 = 2131231977;

  public static final int emojis_face_sticker_99 = 2131231978;

  /**
   * 79 fields, 2131231979 to 2131232057, with names _1 to _79. _9 is last, at 2131232057.
   */
  public static final int emojis_flags_sticker_1 = 2131231979;

  public static final int emojis_flags_sticker_10 = 2131231980;

  public static final int emojis_flags_sticker_11 = 2131231981;

  public static final int emojis_flags_sticker_12 = 2131231982;

  public static final int emojis_flags_sticker_13 = 2131231983;

  public static final int emojis_flags_sticker_14 = 2131231984;

  public static final int emojis_flags_sticker_15 = 2131231985;

  public static final int emojis_flags_sticker_16 = 2131231986;

  public static final int emojis_flags_sticker_17 = 2131231987;

  public static final int emojis_flags_sticker_18 = 2131231988;

  public static final int emojis_flags_sticker_19 = 2131231989;

  public static final int emojis_flags_sticker_2 = 2131231990;

  public static final int emojis_flags_sticker_20 = 2131231991;

  public static final int emojis_flags_sticker_21 = 2131231992;

  public static final int emojis_flags_sticker_22 = 2131231993;

  public static final int emojis_flags_sticker_23 = 2131231994;

  public static final int emojis_flags_sticker_24 = 2131231995;

  public static final int emojis_flags_sticker_25 = 2131231996;

  public static final int emojis_flags_sticker_26 = 2131231997;

  public static final int emojis_flags_sticker_27 = 2131231998;

  public static final int emojis_flags_sticker_28 = 2131231999;

  public static final int emojis_flags_sticker_29 = 2131232000;

  public static final int emojis_flags_sticker_3 = 2131232001;

  public static final int emojis_flags_sticker_30 = 2131232002;

  public static final int emojis_flags_sticker_31 = 2131232003;

  public static final int emojis_flags_sticker_32 = 2131232004;

  public static final int emojis_flags_sticker_33 = 2131232005;

  public static final int emojis_flags_sticker_34 = 2131232006;

  public static final int emojis_flags_sticker_35 = 2131232007;

  public static final int emojis_flags_sticker_36 = 2131232008;

  public static final int emojis_flags_sticker_37 = 2131232009;

  public static final int emojis_flags_sticker_38 = 2131232010;

  public static final int emojis_flags_sticker_39 = 2131232011;

  public static final int emojis_flags_sticker_4 = 2131232012;

  public static final int emojis_flags_sticker_40 = 2131232013;

  public static final int emojis_flags_sticker_41 = 2131232014;

  public static final int emojis_flags_sticker_42 = 2131232015;

  public static final int emojis_flags_sticker_43 = 2131232016;

  public static final int emojis_flags_sticker_44 = 2131232017;

  public static final int emojis_flags_sticker_45 = 2131232018;

  public static final int emojis_flags_sticker_46 = 2131232019;

  public static final int emojis_flags_sticker_47 = 2131232020;

  public static final int emojis_flags_sticker_48 = 2131232021;

  public static final int emojis_flags_sticker_49 = 2131232022;

  public static final int emojis_flags_sticker_5 = 2131232023;

  public static final int emojis_flags_sticker_50 = 2131232024;

  public static final int emojis_flags_sticker_51 = 2131232025;

  public static final int emojis_flags_sticker_52 = 2131232026;

  public static final int emojis_flags_sticker_53 = 2131232027;

  public static final int emojis_flags_sticker_54 = 2131232028;

  public static final int emojis_flags_sticker_55 = 2131232029;

  public static final int emojis_flags_sticker_56 = 2131232030;

  public static final int emojis_flags_sticker_57 = 2131232031;

  public static final int emojis_flags_sticker_58 = 2131232032;

  public static final int emojis_flags_sticker_59 = 2131232033;

  public static final int emojis_flags_sticker_6 = 2131232034;

  public static final int emojis_flags_sticker_60 = 2131232035;

  public static final int emojis_flags_sticker_61 = 2131232036;

  public static final int emojis_flags_sticker_62 = 2131232037;

  public static final int emojis_flags_sticker_63 = 2131232038;

  public static final int emojis_flags_sticker_64 = 2131232039;

  public static final int emojis_flags_sticker_65 = 2131232040;

  public static final int emojis_flags_sticker_66 = 2131232041;

  public static final int emojis_flags_sticker_67 = 2131232042;

  public static final int emojis_flags_sticker_68 = 2131232043;

  public static final int emojis_flags_sticker_69 = 2131232044;

  public static final int emojis_flags_sticker_7 = 2131232045;

  public static final int emojis_flags_sticker_70 = 2131232046;

  public static final int emojis_flags_sticker_71 = 2131232047;

  public static final int emojis_flags_sticker_72 = 2131232048;

  public static final int emojis_flags_sticker_73 = 2131232049;

  public static final int emojis_flags_sticker_74 = 2131232050;

  public static final int emojis_flags_sticker_75 = 2131232051;

  public static final int emojis_flags_sticker_76 = 2131232052;

  public static final int emojis_flags_sticker_77 = 2131232053;

  public static final int emojis_flags_sticker_78 = 2131232054;

  public static final int emojis_flags_sticker_79 = 2131232055;

  public static final int emojis_flags_sticker_8 = 2131232056;

  public static final int emojis_flags_sticker_9 = 2131232057;

  /**
   * 36 fields, 2131232058 to 2131232093. The names run from _1 to _38 but skip _6 and _7, so the
   * suffixes cannot count the fields.
   */
  public static final int emojis_food_drink_sticker_1 = 2131232058;

  public static final int emojis_food_drink_sticker_10 = 2131232059;

  public static final int emojis_food_drink_sticker_11 = 2131232060;

  public static final int emojis_food_drink_sticker_12 = 2131232061;

  public static final int emojis_food_drink_sticker_13 = 2131232062;

  public static final int emojis_food_drink_sticker_14 = 2131232063;

  public static final int emojis_food_drink_sticker_15 = 2131232064;

  public static final int emojis_food_drink_sticker_16 = 2131232065;

  public static final int emojis_food_drink_sticker_17 = 2131232066;

  public static final int emojis_food_drink_sticker_18 = 2131232067;

  public static final int emojis_food_drink_sticker_19 = 2131232068;

  public static final int emojis_food_drink_sticker_2 = 2131232069;

  public static final int emojis_food_drink_sticker_20 = 2131232070;

  public static final int emojis_food_drink_sticker_21 = 2131232071;

  public static final int emojis_food_drink_sticker_22 = 2131232072;

  public static final int emojis_food_drink_sticker_23 = 2131232073;

  public static final int emojis_food_drink_sticker_24 = 2131232074;

  public static final int emojis_food_drink_sticker_25 = 2131232075;

  public static final int emojis_food_drink_sticker_26 = 2131232076;

  public static final int emojis_food_drink_sticker_27 = 2131232077;

  public static final int emojis_food_drink_sticker_28 = 2131232078;

  public static final int emojis_food_drink_sticker_29 = 2131232079;

  public static final int emojis_food_drink_sticker_3 = 2131232080;

  public static final int emojis_food_drink_sticker_30 = 2131232081;

  public static final int emojis_food_drink_sticker_31 = 2131232082;

  public static final int emojis_food_drink_sticker_32 = 2131232083;

  public static final int emojis_food_drink_sticker_33 = 2131232084;

  public static final int emojis_food_drink_sticker_34 = 2131232085;

  public static final int emojis_food_drink_sticker_35 = 2131232086;

  public static final int emojis_food_drink_sticker_36 = 2131232087;

  public static final int emojis_food_drink_sticker_37 = 2131232088;

  public static final int emojis_food_drink_sticker_38 = 2131232089;

  public static final int emojis_food_drink_sticker_4 = 2131232090;

  /**
   * _5 at 2131232091 is directly followed by _8 at 2131232092. No name here has suffix 6 or 7, so
   * the values stay consecutive while the suffixes jump by three.
   */
  public static final int emojis_food_drink_sticker_5 = 2131232091;

  public static final int emojis_food_drink_sticker_8 = 2131232092;

  public static final int emojis_food_drink_sticker_9 = 2131232093;

  /**
   * 44 fields, 2131232094 to 2131232137. They start one above the last food_drink value.
   */
  public static final int emojis_objects_sticker_1 = 2131232094;

  public static final int emojis_objects_sticker_10 = 2131232095;

  public static final int emojis_objects_sticker_11 = 2131232096;

  public static final int emojis_objects_sticker_12 = 2131232097;

  public static final int emojis_objects_sticker_13 = 2131232098;

  public static final int emojis_objects_sticker_14 = 2131232099;

  public static final int emojis_objects_sticker_15 = 2131232100;

  public static final int emojis_objects_sticker_16 = 2131232101;

  public static final int emojis_objects_sticker_17 = 2131232102;

  public static final int emojis_objects_sticker_18 = 2131232103;

  public static final int emojis_objects_sticker_19 = 2131232104;

  public static final int emojis_objects_sticker_2 = 2131232105;

  public static final int emojis_objects_sticker_20 = 2131232106;

  public static final int emojis_objects_sticker_21 = 2131232107;

  public static final int emojis_objects_sticker_22 = 2131232108;

  public static final int emojis_objects_sticker_23 = 2131232109;

  public static final int emojis_objects_sticker_24 = 2131232110;

  public static final int emojis_objects_sticker_25 = 2131232111;

  public static final int emojis_objects_sticker_26 = 2131232112;

  public static final int emojis_objects_sticker_27 = 2131232113;

  public static final int emojis_objects_sticker_28 = 2131232114;

  public static final int emojis_objects_sticker_29 = 2131232115;

  public static final int emojis_objects_sticker_3 = 2131232116;

  public static final int emojis_objects_sticker_30 = 2131232117;

  public static final int emojis_objects_sticker_31 = 2131232118;

  public static final int emojis_objects_sticker_32 = 2131232119;

  public static final int emojis_objects_sticker_33 = 2131232120;

  public static final int emojis_objects_sticker_34 = 2131232121;

  public static final int emojis_objects_sticker_35 = 2131232122;

  public static final int emojis_objects_sticker_36 = 2131232123;

  public static final int emojis_objects_sticker_37 = 2131232124;

  public static final int emojis_objects_sticker_38 = 2131232125;

  public static final int emojis_objects_sticker_39 = 2131232126;

  public static final int emojis_objects_sticker_4 = 2131232127;

  public static final int emojis_objects_sticker_40 = 2131232128;

  public static final int emojis_objects_sticker_41 = 2131232129;

  public static final int emojis_objects_sticker_42 = 2131232130;

  public static final int emojis_objects_sticker_43 = 2131232131;

  public static final int emojis_objects_sticker_44 = 2131232132;

  public static final int emojis_objects_sticker_5 = 2131232133;

  public static final int emojis_objects_sticker_6 = 2131232134;

  public static final int emojis_objects_sticker_7 = 2131232135;

  public static final int emojis_objects_sticker_8 = 2131232136;

  public static final int emojis_objects_sticker_9 = 2131232137;

  /**
   * 85 fields, 2131232138 to 2131232222. _2 sits at 2131232149, eleven above _1, as in the other
   * runs that reach two digits.
   */
  public static final int emojis_symbols_sticker_1 = 2131232138;

  public static final int emojis_symbols_sticker_10 = 2131232139;

  public static final int emojis_symbols_sticker_11 = 2131232140;

  public static final int emojis_symbols_sticker_12 = 2131232141;

  public static final int emojis_symbols_sticker_13 = 2131232142;

  public static final int emojis_symbols_sticker_14 = 2131232143;

  public static final int emojis_symbols_sticker_15 = 2131232144;

  public static final int emojis_symbols_sticker_16 = 2131232145;

  public static final int emojis_symbols_sticker_17 = 2131232146;

  public static final int emojis_symbols_sticker_18 = 2131232147;

  public static final int emojis_symbols_sticker_19 = 2131232148;

  public static final int emojis_symbols_sticker_2 = 2131232149;

  public static final int emojis_symbols_sticker_20 = 2131232150;

  public static final int emojis_symbols_sticker_21 = 2131232151;

  public static final int emojis_symbols_sticker_22 = 2131232152;

  public static final int emojis_symbols_sticker_23 = 2131232153;

  public static final int emojis_symbols_sticker_24 = 2131232154;

  public static final int emojis_symbols_sticker_25 = 2131232155;

  public static final int emojis_symbols_sticker_26 = 2131232156;

  public static final int emojis_symbols_sticker_27 = 2131232157;

  public static final int emojis_symbols_sticker_28 = 2131232158;

  public static final int emojis_symbols_sticker_29 = 2131232159;

  public static final int emojis_symbols_sticker_3 = 2131232160;

  public static final int emojis_symbols_sticker_30 = 2131232161;

  public static final int emojis_symbols_sticker_31 = 2131232162;

  public static final int emojis_symbols_sticker_32 = 2131232163;

  public static final int emojis_symbols_sticker_33 = 2131232164;

  public static final int emojis_symbols_sticker_34 = 2131232165;

  public static final int emojis_symbols_sticker_35 = 2131232166;

  public static final int emojis_symbols_sticker_36 = 2131232167;

  public static final int emojis_symbols_sticker_37 = 2131232168;

  public static final int emojis_symbols_sticker_38 = 2131232169;

  public static final int emojis_symbols_sticker_39 = 2131232170;

  public static final int emojis_symbols_sticker_4 = 2131232171;

  public static final int emojis_symbols_sticker_40 = 2131232172;

  public static final int emojis_symbols_sticker_41 = 2131232173;

  public static final int emojis_symbols_sticker_42 = 2131232174;

  public static final int emojis_symbols_sticker_43 = 2131232175;

  public static final int emojis_symbols_sticker_44 = 2131232176;

  public static final int emojis_symbols_sticker_45 = 2131232177;

  public static final int emojis_symbols_sticker_46 = 2131232178;

  public static final int emojis_symbols_sticker_47 = 2131232179;

  public static final int emojis_symbols_sticker_48 = 2131232180;

  public static final int emojis_symbols_sticker_49 = 2131232181;

  public static final int emojis_symbols_sticker_5 = 2131232182;

  public static final int emojis_symbols_sticker_50 = 2131232183;

  public static final int emojis_symbols_sticker_51 = 2131232184;

  public static final int emojis_symbols_sticker_52 = 2131232185;

  public static final int emojis_symbols_sticker_53 = 2131232186;

  public static final int emojis_symbols_sticker_54 = 2131232187;

  public static final int emojis_symbols_sticker_55 = 2131232188;

  public static final int emojis_symbols_sticker_56 = 2131232189;

  public static final int emojis_symbols_sticker_57 = 2131232190;

  public static final int emojis_symbols_sticker_58 = 2131232191;

  public static final int emojis_symbols_sticker_59 = 2131232192;

  public static final int emojis_symbols_sticker_6 = 2131232193;

  public static final int emojis_symbols_sticker_60 = 2131232194;

  public static final int emojis_symbols_sticker_61 = 2131232195;

  public static final int emojis_symbols_sticker_62 = 2131232196;

  public static final int emojis_symbols_sticker_63 = 2131232197;

  public static final int emojis_symbols_sticker_64 = 2131232198;

  public static final int emojis_symbols_sticker_65 = 2131232199;

  public static final int emojis_symbols_sticker_66 = 2131232200;

  public static final int emojis_symbols_sticker_67 = 2131232201;

  public static final int emojis_symbols_sticker_68 = 2131232202;

  public static final int emojis_symbols_sticker_69 = 2131232203;

  public static final int emojis_symbols_sticker_7 = 2131232204;

  public static final int emojis_symbols_sticker_70 = 2131232205;

  public static final int emojis_symbols_sticker_71 = 2131232206;

  public static final int emojis_symbols_sticker_72 = 2131232207;

  public static final int emojis_symbols_sticker_73 = 2131232208;

  public static final int emojis_symbols_sticker_74 = 2131232209;

  public static final int emojis_symbols_sticker_75 = 2131232210;

  public static final int emojis_symbols_sticker_76 = 2131232211;

  public static final int emojis_symbols_sticker_77 = 2131232212;

  public static final int emojis_symbols_sticker_78 = 2131232213;

  public static final int emojis_symbols_sticker_79 = 2131232214;

  public static final int emojis_symbols_sticker_8 = 2131232215;

  public static final int emojis_symbols_sticker_80 = 2131232216;

  public static final int emojis_symbols_sticker_81 = 2131232217;

  public static final int emojis_symbols_sticker_82 = 2131232218;

  public static final int emojis_symbols_sticker_83 = 2131232219;

  public static final int emojis_symbols_sticker_84 = 2131232220;

  public static final int emojis_symbols_sticker_85 = 2131232221;

  public static final int emojis_symbols_sticker_9 = 2131232222;

  /**
   * 58 fields, 2131232223 to 2131232280. The names run from _1 to _60 but have no _31 or _32.
   */
  public static final int emojis_travel_places_sticker_1 = 2131232223;

  public static final int emojis_travel_places_sticker_10 = 2131232224;

  public static final int emojis_travel_places_sticker_11 = 2131232225;

  public static final int emojis_travel_places_sticker_12 = 2131232226;

  public static final int emojis_travel_places_sticker_13 = 2131232227;

  public static final int emojis_travel_places_sticker_14 = 2131232228;

  public static final int emojis_travel_places_sticker_15 = 2131232229;

  public static final int emojis_travel_places_sticker_16 = 2131232230;

  public static final int emojis_travel_places_sticker_17 = 2131232231;

  public static final int emojis_travel_places_sticker_18 = 2131232232;

  public static final int emojis_travel_places_sticker_19 = 2131232233;

  public static final int emojis_travel_places_sticker_2 = 2131232234;

  public static final int emojis_travel_places_sticker_20 = 2131232235;

  public static final int emojis_travel_places_sticker_21 = 2131232236;

  public static final int emojis_travel_places_sticker_22 = 2131232237;

  public static final int emojis_travel_places_sticker_23 = 2131232238;

  public static final int emojis_travel_places_sticker_24 = 2131232239;

  public static final int emojis_travel_places_sticker_25 = 2131232240;

  public static final int emojis_travel_places_sticker_26 = 2131232241;

  public static final int emojis_travel_places_sticker_27 = 2131232242;

  public static final int emojis_travel_places_sticker_28 = 2131232243;

  public static final int emojis_travel_places_sticker_29 = 2131232244;

  public static final int emojis_travel_places_sticker_3 = 2131232245;

  public static final int emojis_travel_places_sticker_30 = 2131232246;

  /**
   * Holds 2131232247, one above _30 at 2131232246, although the suffix jumps from 30 to 33. The
   * value of a name here cannot be computed from its suffix.
   */
  public static final int emojis_travel_places_sticker_33 = 2131232247;

  public static final int emojis_travel_places_sticker_34 = 2131232248;

  public static final int emojis_travel_places_sticker_35 = 2131232249;

  public static final int emojis_travel_places_sticker_36 = 2131232250;

  public static final int emojis_travel_places_sticker_37 = 2131232251;

  public static final int emojis_travel_places_sticker_38 = 2131232252;

  public static final int emojis_travel_places_sticker_39 = 2131232253;

  public static final int emojis_travel_places_sticker_4 = 2131232254;

  public static final int emojis_travel_places_sticker_40 = 2131232255;

  public static final int emojis_travel_places_sticker_41 = 2131232256;

  public static final int emojis_travel_places_sticker_42 = 2131232257;

  public static final int emojis_travel_places_sticker_43 = 2131232258;

  public static final int emojis_travel_places_sticker_44 = 2131232259;

  public static final int emojis_travel_places_sticker_45 = 2131232260;

  public static final int emojis_travel_places_sticker_46 = 2131232261;

  public static final int emojis_travel_places_sticker_47 = 2131232262;

  public static final int emojis_travel_places_sticker_48 = 2131232263;

  public static final int emojis_travel_places_sticker_49 = 2131232264;

  public static final int emojis_travel_places_sticker_5 = 2131232265;

  public static final int emojis_travel_places_sticker_50 = 2131232266;

  public static final int emojis_travel_places_sticker_51 = 2131232267;

  public static final int emojis_travel_places_sticker_52 = 2131232268;

  public static final int emojis_travel_places_sticker_53 = 2131232269;

  public static final int emojis_travel_places_sticker_54 = 2131232270;

  public static final int emojis_travel_places_sticker_55 = 2131232271;

  public static final int emojis_travel_places_sticker_56 = 2131232272;

  public static final int emojis_travel_places_sticker_57 = 2131232273;

  public static final int emojis_travel_places_sticker_58 = 2131232274;

  public static final int emojis_travel_places_sticker_59 = 2131232275;

  public static final int emojis_travel_places_sticker_6 = 2131232276;

  public static final int emojis_travel_places_sticker_60 = 2131232277;

  public static final int emojis_travel_places_sticker_7 = 2131232278;

  public static final int emojis_travel_places_sticker_8 = 2131232279;

  /**
   * 2131232280, the last emojis_ value. The next field, exit_ad_border_bg, holds 2131232283.
   */
  public static final int emojis_travel_places_sticker_9 = 2131232280;

  public static final int exit_ad_border_bg = 2131232283;

  /**
   * The googleg pair holds 2131232286 and 2131232287, disabled before standard by string order.
   */
  public static final int googleg_disabled_color_18 = 2131232286;

  public static final int googleg_standard_color_18 = 2131232287;

  /**
   * 30 fields, 2131232292 to 2131232321. _2 sits at 2131232303, eleven above _1.
   */
  public static final int grime_art_sticker_1 = 2131232292;

  public static final int grime_art_sticker_10 = 2131232293;

  public static final int grime_art_sticker_11 = 2131232294;

  public static final int grime_art_sticker_12 = 2131232295;

  public static final int grime_art_sticker_13 = 2131232296;

  public static final int grime_art_sticker_14 = 2131232297;

  public static final int grime_art_sticker_15 = 2131232298;

  public static final int grime_art_sticker_16 = 2131232299;

  public static final int grime_art_sticker_17 = 2131232300;

  public static final int grime_art_sticker_18 = 2131232301;

  public static final int grime_art_sticker_19 = 2131232302;

  public static final int grime_art_sticker_2 = 2131232303;

  public static final int grime_art_sticker_20 = 2131232304;

  public static final int grime_art_sticker_21 = 2131232305;

  public static final int grime_art_sticker_22 = 2131232306;

  public static final int grime_art_sticker_23 = 2131232307;

  public static final int grime_art_sticker_24 = 2131232308;

  public static final int grime_art_sticker_25 = 2131232309;

  public static final int grime_art_sticker_26 = 2131232310;

  public static final int grime_art_sticker_27 = 2131232311;

  public static final int grime_art_sticker_28 = 2131232312;

  public static final int grime_art_sticker_29 = 2131232313;

  public static final int grime_art_sticker_3 = 2131232314;

  public static final int grime_art_sticker_30 = 2131232315;

  public static final int grime_art_sticker_4 = 2131232316;

  public static final int grime_art_sticker_5 = 2131232317;

  public static final int grime_art_sticker_6 = 2131232318;

  public static final int grime_art_sticker_7 = 2131232319;

  public static final int grime_art_sticker_8 = 2131232320;

  public static final int grime_art_sticker_9 = 2131232321;

  /**
   * The ic_ entries are not one run. Their values are 2131232329 and 2131232330, then 2131232345
   * to 2131232350, 2131232359 and 2131232360, 2131232376, 2131232467 and 2131232468, and further
   * short clusters up to 2131232512. Only the shown literals give a name's value.
   */
  public static final int ic_arrow_back_24px = 2131232329;

  public static final int ic_arrow_back_black_24 = 2131232330;

  /**
   * The call entries fill six consecutive values, 2131232345 to 2131232350. Each plain name is
   * followed by its _low form, and answer_video comes between answer_low and decline.
   */
  public static final int ic_call_answer = 2131232345;

  public static final int ic_call_answer_low = 2131232346;

  public static final int ic_call_answer_video = 2131232347;

  public static final int ic_call_answer_video_low = 2131232348;

  public static final int ic_call_decline = 2131232349;

  public static final int ic_call_decline_low = 2131232350;

  public static final int ic_clear_black_24 = 2131232359;

  public static final int ic_clock_black_24dp = 2131232360;

  public static final int ic_crown_premium_lib = 2131232376;

  public static final int ic_keyboard_black_24dp = 2131232467;

  /**
   * 2131232468, one above ic_keyboard_black_24dp. "ic_k" sorts before "ic_l", which sorts before
   * "ic_m3".
   */
  public static final int ic_launcher = 2131232468;

  /**
   * The three ic_m3_chip entries hold 2131232474 to 2131232476. The four ic_mtrl entries below
   * hold 2131232485 to 2131232488, and "m3" sorts before "mtrl" because "3" is lower than "t".
   */
  public static final int ic_m3_chip_check = 2131232474;

  public static final int ic_m3_chip_checked_circle = 2131232475;

  public static final int ic_m3_chip_close = 2131232476;

  public static final int ic_mtrl_checked_circle = 2131232485;

  public static final int ic_mtrl_chip_checked_black = 2131232486;

  public static final int ic_mtrl_chip_checked_circle = 2131232487;

  public static final int ic_mtrl_chip_close_circle = 2131232488;

  /**
   * 2131232499, and ic_search_black_24 holds 2131232512. These two are the last ic_ values before
   * love_air1 starts at 2131232597.
   */
  public static final int ic_play_circle_filled_24px = 2131232499;

  public static final int ic_search_black_24 = 2131232512;

  /**
   * 30 fields, 2131232597 to 2131232626, named _1 to _30. _30 holds 2131232620 and is followed by
   * _4, because "30" sorts before "4".
   */
  public static final int love_air1_1 = 2131232597;

  public static final int love_air1_10 = 2131232598;

  public static final int love_air1_11 = 2131232599;

  public static final int love_air1_12 = 2131232600;

  public static final int love_air1_13 = 2131232601;

  public static final int love_air1_14 = 2131232602;

  public static final int love_air1_15 = 2131232603;

  public static final int love_air1_16 = 2131232604;

  public static final int love_air1_17 = 2131232605;

  public static final int love_air1_18 = 2131232606;

  public static final int love_air1_19 = 2131232607;

  public static final int love_air1_2 = 2131232608;

  public static final int love_air1_20 = 2131232609;

  public static final int love_air1_21 = 2131232610;

  public static final int love_air1_22 = 2131232611;

  public static final int love_air1_23 = 2131232612;

  public static final int love_air1_24 = 2131232613;

  public static final int love_air1_25 = 2131232614;

  public static final int love_air1_26 = 2131232615;

  public static final int love_air1_27 = 2131232616;

  public static final int love_air1_28 = 2131232617;

  public static final int love_air1_29 = 2131232618;

  public static final int love_air1_3 = 2131232619;

  public static final int love_air1_30 = 2131232620;

  public static final int love_air1_4 = 2131232621;

  public static final int love_air1_5 = 2131232622;

  public static final int love_air1_6 = 2131232623;

  public static final int love_air1_7 = 2131232624;

  public static final int love_air1_8 = 2131232625;

  public static final int love_air1_9 = 2131232626;

  /**
   * The m3_ group has 11 fields, 2131232629 to 2131232639. The tabs entries take the last four
   * values, ordered by the word after tabs_.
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
   * 2131232647. market sorts before material because "r" is lower than "t", and the material_ run
   * follows at once with 2131232648 to 2131232657.
   */
  public static final int market_detail_progress_horizontal = 2131232647;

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
   * The mtrl_ run spans 2131232723 to 2131232759, 37 fields with no break in values. It begins
   * with bottomsheet and ends with tabs_default_indicator.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131232723;

  /**
   * The checkbox_button names hold ten consecutive values, 2131232724 to 2131232733. The plain
   * name and its icon names come first, and button_unchecked_checked comes last because "icon"
   * sorts before "unchecked".
   */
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
   * The switch_thumb names hold 2131232747 to 2131232756. The two track names follow at 2131232757
   * and 2131232758, since "thumb" sorts before "track".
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
   * 2131232760, directly after mtrl_tabs_default_indicator at 2131232759. native sorts before
   * navigation because "t" is lower than "v".
   */
  public static final int native_ad_border_bg = 2131232760;

  public static final int navigation_empty_icon = 2131232762;

  /**
   * The notification_ names hold 2131232764 to 2131232774, eleven fields.
   * notify_panel_notification_icon_bg follows at 2131232775 because "notific" sorts before
   * "notify".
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
   * 2131232957, far above notify_panel at 2131232775. square_eraser follows at 2131232978, so this
   * stretch of the table is sparse.
   */
  public static final int selector_text_view_bg = 2131232957;

  public static final int square_eraser = 2131232978;

  /**
   * tab_indicator_bottom and test_level_drawable hold the adjacent values 2131233062 and
   * 2131233063.
   */
  public static final int tab_indicator_bottom = 2131233062;

  public static final int test_level_drawable = 2131233063;

  /**
   * The tooltip pair holds 2131233082 and 2131233083, dark before light.
   */
  public static final int tooltip_frame_dark = 2131233082;

  public static final int tooltip_frame_light = 2131233083;

  /**
   * The watercolor1 run has 30 fields, 2131233275 to 2131233304, and holds the highest values in
   * the class. The top value is 16250343 below Integer.MAX_VALUE, so every literal here fits in an
   * int.
   */
  public static final int watercolor1_sticker_1 = 2131233275;

  public static final int watercolor1_sticker_10 = 2131233276;

  public static final int watercolor1_sticker_11 = 2131233277;

  public static final int watercolor1_sticker_12 = 2131233278;

  public static final int watercolor1_sticker_13 = 2131233279;

  public static final int watercolor1_sticker_14 = 2131233280;

  public static final int watercolor1_sticker_15 = 2131233281;

  public static final int watercolor1_sticker_16 = 2131233282;

  public static final int watercolor1_sticker_17 = 2131233283;

  public static final int watercolor1_sticker_18 = 2131233284;

  public static final int watercolor1_sticker_19 = 2131233285;

  public static final int watercolor1_sticker_2 = 2131233286;

  public static final int watercolor1_sticker_20 = 2131233287;

  public static final int watercolor1_sticker_21 = 2131233288;

  public static final int watercolor1_sticker_22 = 2131233289;

  public static final int watercolor1_sticker_23 = 2131233290;

  public static final int watercolor1_sticker_24 = 2131233291;

  public static final int watercolor1_sticker_25 = 2131233292;

  public static final int watercolor1_sticker_26 = 2131233293;

  public static final int watercolor1_sticker_27 = 2131233294;

  public static final int watercolor1_sticker_28 = 2131233295;

  public static final int watercolor1_sticker_29 = 2131233296;

  public static final int watercolor1_sticker_3 = 2131233297;

  public static final int watercolor1_sticker_30 = 2131233298;

  public static final int watercolor1_sticker_4 = 2131233299;

  public static final int watercolor1_sticker_5 = 2131233300;

  public static final int watercolor1_sticker_6 = 2131233301;

  public static final int watercolor1_sticker_7 = 2131233302;

  public static final int watercolor1_sticker_8 = 2131233303;

  /**
   * 2131233304 is the class maximum. _9 ends the run because it sorts after _8 and every two-digit
   * name that starts with a lower digit.
   */
  public static final int watercolor1_sticker_9 = 2131233304;

  // Assigned at class initialization, so these values are not inlined into callers.
  static {
    // Runs once, when the class is initialized; the first read of any of these three fields
    // triggers that. Java requires each blank static final to be assigned exactly once here, so
    // dropping or doubling one of these lines does not compile. The values must stay between
    // 2131231026 and 2131231067 to keep the class in rising order.
    bg_button_available_type = 2131231042;
    // One above the preceding assignment, matching the string order in which download follows
    // available_type.
    bg_button_download = 2131231043;
    // Three above the preceding assignment, so 2131231044 and 2131231045 belong to no field here.
    bg_button_use = 2131231046;
  }
}
