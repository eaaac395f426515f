/*
 * Gives names to fixed int IDs through public static final fields of one final class, with no
 * methods and no instance state. Fields come in two kinds. Some get a literal in their
 * declaration, which makes them Java constant variables. The rest are blank finals that the static
 * block at the end assigns once, when the class is initialized. Across the class, values rise in
 * the same order the fields are declared, so no two fields share an ID. Callers only read the
 * fields, and nothing changes after initialization.
 */
package app.resources2;

/**
 * Marked final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one. Any instance made that way carries nothing, because every field is static. Code
 * should reach the fields through the class name, as in DrawableIds.abc_vector_test.
 */
public final class DrawableIds {
  /**
   * Opens a run of 79 fields, ending at abc_vector_test, whose values go from 2131230782 to
   * 2131230860 in steps of exactly one: 2131230860 − 2131230782 + 1 = 79. Each is initialized with
   * a literal, so Java treats it as a constant variable. A class that reads it fixes the number in
   * when that class is compiled, so changing a value here reaches callers only once they are
   * recompiled too. Such a read also does not start initialization of this class.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230782;

  public static final int abc_action_bar_item_background_material = 2131230783;

  public static final int abc_btn_borderless_material = 2131230784;

  public static final int abc_btn_check_material = 2131230785;

  public static final int abc_btn_check_material_anim = 2131230786;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230787;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230788;

  public static final int abc_btn_colored_material = 2131230789;

  /**
   * Values inside this run depend only on position, not on what a name contains. Here 2131230790
   * is simply one above abc_btn_colored_material and one below abc_btn_radio_material. Inserting a
   * new field in the middle of the run would need every later value in the run renumbered to keep
   * the one-step pattern.
   */
  public static final int abc_btn_default_mtrl_shape = 2131230790;

  public static final int abc_btn_radio_material = 2131230791;

  public static final int abc_btn_radio_material_anim = 2131230792;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230793;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230794;

  /**
   * The digits at the end of this name and the next (00001 and 00012) do not show up in their
   * values. The two IDs, 2131230795 and 2131230796, differ by one only because the fields are
   * declared next to each other.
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

  /**
   * Within this run, each of the five _dark/_light pairs puts _dark exactly one below _light,
   * because "dark" sorts before "light". Here that gives 2131230816 and 2131230817. The same holds
   * at 2131230822/823, 824/825, 826/827 and 828/829.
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
   * Among the longest names in the class, yet it holds an ordinary int like the rest. Name length
   * does not affect the value: 2131230824 is just its place in the run.
   */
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
   * Last field of the consecutive run, at 2131230860. The next declared value is 2131230910, a
   * jump of 50, and no field in this class holds any value in between. A lookup from value to name
   * would find nothing for 2131230861 through 2131230909.
   */
  public static final int abc_vector_test = 2131230860;

  /**
   * Holds 2131230910, and the next field holds 2131230911. The block-assigned angelic_sticker_1
   * then continues at 2131230912. Literal-initialized fields and block-assigned fields therefore
   * share one rising sequence, and a value picked for a new field must avoid both kinds.
   */
  public static final int android_core_ic_premium_item = 2131230910;

  public static final int android_core_item_try_icon = 2131230911;

  /**
   * Declared with no initializer, so it is a blank final rather than a constant variable. It
   * cannot be used as a switch case label or an annotation element value, and each read fetches
   * the field at run time. The first such read, if the class is not yet initialized, runs the
   * static block, which sets it to 2131230912. Java requires exactly one assignment there, so
   * dropping or repeating it stops compilation.
   */
  public static final int angelic_sticker_1;

  /**
   * Comes right after _1 because the group follows string order, where "10" sorts before "2". It
   * therefore holds 2131230913, the second value of the group, not the tenth. The suffix is not an
   * offset from the first ID: 2131230912 + 10 − 1 = 2131230921 is the value of angelic_sticker_18.
   */
  public static final int angelic_sticker_10;

  public static final int angelic_sticker_11;

  public static final int angelic_sticker_12;

  public static final int angelic_sticker_13;

  public static final int angelic_sticker_14;

  public static final int angelic_sticker_15;

  public static final int angelic_sticker_16;

  public static final int angelic_sticker_17;

  public static final int angelic_sticker_18;

  public static final int angelic_sticker_19;

  /**
   * Twelfth in the group, after _1 and _10 through _19. The static block gives it 2131230912 + 11
   * = 2131230923. The same rule places _3 nineteenth, after _20 through _25, at 2131230930.
   */
  public static final int angelic_sticker_2;

  public static final int angelic_sticker_20;

  public static final int angelic_sticker_21;

  public static final int angelic_sticker_22;

  public static final int angelic_sticker_23;

  public static final int angelic_sticker_24;

  public static final int angelic_sticker_25;

  public static final int angelic_sticker_3;

  public static final int angelic_sticker_4;

  public static final int angelic_sticker_5;

  public static final int angelic_sticker_6;

  public static final int angelic_sticker_7;

  public static final int angelic_sticker_8;

  /**
   * Ends the angelic group. The group has 25 fields with suffixes 1 to 25 and none skipped, and
   * their values fill 2131230912 through 2131230936 with no gaps: 936 − 912 + 1 = 25.
   */
  public static final int angelic_sticker_9;

  /**
   * Literal-initialized again, at 2131231025, with the next field at 2131231026. No field here
   * holds anything from 2131230937 to 2131231024. Like every literal field, this one can be used
   * in switch labels, unlike the angelic fields just above.
   */
  public static final int avd_hide_password = 2131231025;

  public static final int avd_show_password = 2131231026;

  /**
   * Starts eight consecutive literal values, 2131231095 to 2131231102, in the order declared. The
   * step of one holds across the whole btn_ block: _off comes right before _off_to_on, and _on
   * right before _on_to_off.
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
   * First of 143 block-assigned fields, which take 2131231510 to 2131231652 in string order of
   * their names: 1652 − 1510 + 1 = 143. With three-digit suffixes the order runs _1, _10, _100 to
   * _109, _11, _110 and so on, so neighbouring suffixes are often far apart in value.
   */
  public static final int cute_selfies_sticker_1;

  public static final int cute_selfies_sticker_10;

  /**
   * Third in the group, so the static block gives it 2131231512. A three-digit suffix sorts right
   * after the two-digit one it begins with, which places _100 ahead of _11.
   */
  public static final int cute_selfies_sticker_100;

  public static final int cute_selfies_sticker_101;

  public static final int cute_selfies_sticker_102;

  public static final int cute_selfies_sticker_103;

  public static final int cute_selfies_sticker_104;

  public static final int cute_selfies_sticker_105;

  public static final int cute_selfies_sticker_106;

  public static final int cute_selfies_sticker_107;

  public static final int cute_selfies_sticker_108;

  public static final int cute_selfies_sticker_109;

  /**
   * Comes after _100 through _109, which makes it 13th: 2131231510 + 12 = 2131231522. A loop that
   * built IDs from suffixes 1, 2, 3 in turn would not visit these values in rising order.
   */
  public static final int cute_selfies_sticker_11;

  public static final int cute_selfies_sticker_110;

  public static final int cute_selfies_sticker_111;

  public static final int cute_selfies_sticker_112;

  public static final int cute_selfies_sticker_113;

  public static final int cute_selfies_sticker_114;

  public static final int cute_selfies_sticker_115;

  public static final int cute_selfies_sticker_116;

  public static final int cute_selfies_sticker_117;

  public static final int cute_selfies_sticker_118;

  public static final int cute_selfies_sticker_119;

  public static final int cute_selfies_sticker_12;

  public static final int cute_selfies_sticker_120;

  public static final int cute_selfies_sticker_121;

  public static final int cute_selfies_sticker_122;

  public static final int cute_selfies_sticker_123;

  public static final int cute_selfies_sticker_124;

  public static final int cute_selfies_sticker_125;

  public static final int cute_selfies_sticker_126;

  public static final int cute_selfies_sticker_127;

  public static final int cute_selfies_sticker_128;

  public static final int cute_selfies_sticker_129;

  public static final int cute_selfies_sticker_13;

  public static final int cute_selfies_sticker_130;

  public static final int cute_selfies_sticker_131;

  public static final int cute_selfies_sticker_132;

  public static final int cute_selfies_sticker_133;

  public static final int cute_selfies_sticker_134;

  public static final int cute_selfies_sticker_135;

  public static final int cute_selfies_sticker_136;

  public static final int cute_selfies_sticker_137;

  public static final int cute_selfies_sticker_138;

  public static final int cute_selfies_sticker_139;

  public static final int cute_selfies_sticker_14;

  public static final int cute_selfies_sticker_140;

  public static final int cute_selfies_sticker_141;

  public static final int cute_selfies_sticker_142;

  public static final int cute_selfies_sticker_143;

  /**
   * Sorts after _140 to _143, because the third character '4' is less than '5'. Counting the 50
   * fields before it gives 2131231510 + 50 = 2131231560.
   */
  public static final int cute_selfies_sticker_15;

  public static final int cute_selfies_sticker_16;

  public static final int cute_selfies_sticker_17;

  public static final int cute_selfies_sticker_18;

  public static final int cute_selfies_sticker_19;

  /**
   * Fifty-sixth in the group, since every name beginning with "1" (55 of them) comes first. That
   * gives 2131231510 + 55 = 2131231565. Any mapping from suffix to ID has to go through these
   * fields, not through arithmetic on a base value.
   */
  public static final int cute_selfies_sticker_2;

  public static final int cute_selfies_sticker_20;

  public static final int cute_selfies_sticker_21;

  public static final int cute_selfies_sticker_22;

  public static final int cute_selfies_sticker_23;

  public static final int cute_selfies_sticker_24;

  public static final int cute_selfies_sticker_25;

  public static final int cute_selfies_sticker_26;

  public static final int cute_selfies_sticker_27;

  public static final int cute_selfies_sticker_28;

  public static final int cute_selfies_sticker_29;

  public static final int cute_selfies_sticker_3;

  public static final int cute_selfies_sticker_30;

  public static final int cute_selfies_sticker_31;

  public static final int cute_selfies_sticker_32;

  public static final int cute_selfies_sticker_33;

  public static final int cute_selfies_sticker_34;

  public static final int cute_selfies_sticker_35;

  public static final int cute_selfies_sticker_36;

  public static final int cute_selfies_sticker_37;

  public static final int cute_selfies_sticker_38;

  public static final int cute_selfies_sticker_39;

  public static final int cute_selfies_sticker_4;

  public static final int cute_selfies_sticker_40;

  public static final int cute_selfies_sticker_41;

  public static final int cute_selfies_sticker_42;

  public static final int cute_selfies_sticker_43;

  public static final int cute_selfies_sticker_44;

  public static final int cute_selfies_sticker_45;

  public static final int cute_selfies_sticker_46;

  public static final int cute_selfies_sticker_47;

  public static final int cute_selfies_sticker_48;

  public static final int cute_selfies_sticker_49;

  public static final int cute_selfies_sticker_5;

  public static final int cute_selfies_sticker_50;

  public static final int cute_selfies_sticker_51;

  public static final int cute_selfies_sticker_52;

  public static final int cute_selfies_sticker_53;

  public static final int cute_selfies_sticker_54;

  public static final int cute_selfies_sticker_55;

  public static final int cute_selfies_sticker_56;

  public static final int cute_selfies_sticker_57;

  public static final int cute_selfies_sticker_58;

  public static final int cute_selfies_sticker_59;

  public static final int cute_selfies_sticker_6;

  public static final int cute_selfies_sticker_60;

  public static final int cute_selfies_sticker_61;

  public static final int cute_selfies_sticker_62;

  public static final int cute_selfies_sticker_63;

  public static final int cute_selfies_sticker_64;

  public static final int cute_selfies_sticker_65;

  public static final int cute_selfies_sticker_66;

  public static final int cute_selfies_sticker_67;

  public static final int cute_selfies_sticker_68;

  public static final int cute_selfies_sticker_69;

  public static final int cute_selfies_sticker_7;

  public static final int cute_selfies_sticker_70;

  public static final int cute_selfies_sticker_71;

  public static final int cute_selfies_sticker_72;

  public static final int cute_selfies_sticker_73;

  public static final int cute_selfies_sticker_74;

  public static final int cute_selfies_sticker_75;

  public static final int cute_selfies_sticker_76;

  public static final int cute_selfies_sticker_77;

  public static final int cute_selfies_sticker_78;

  public static final int cute_selfies_sticker_79;

  public static final int cute_selfies_sticker_8;

  public static final int cute_selfies_sticker_80;

  public static final int cute_selfies_sticker_81;

  public static final int cute_selfies_sticker_82;

  public static final int cute_selfies_sticker_83;

  public static final int cute_selfies_sticker_84;

  public static final int cute_selfies_sticker_85;

  public static final int cute_selfies_sticker_86;

  public static final int cute_selfies_sticker_87;

  public static final int cute_selfies_sticker_88;

  public static final int cute_selfies_sticker_89;

  public static final int cute_selfies_sticker_9;

  public static final int cute_selfies_sticker_90;

  public static final int cute_selfies_sticker_91;

  public static final int cute_selfies_sticker_92;

  public static final int cute_selfies_sticker_93;

  public static final int cute_selfies_sticker_94;

  public static final int cute_selfies_sticker_95;

  public static final int cute_selfies_sticker_96;

  public static final int cute_selfies_sticker_97;

  public static final int cute_selfies_sticker_98;

  /**
   * Last in declaration order and highest in value, 2131231652, even though _143 has the largest
   * suffix. The static block gives _143 only 2131231559, the 50th value.
   */
  public static final int cute_selfies_sticker_99;

  /**
   * Begins five consecutive literal values, 2131231654 to 2131231658. The value 2131231653,
   * between the cute_selfies group and this one, belongs to no field here.
   */
  public static final int design_fab_background = 2131231654;

  public static final int design_ic_visibility = 2131231655;

  public static final int design_ic_visibility_off = 2131231656;

  public static final int design_password_eye = 2131231657;

  public static final int design_snackbar_background = 2131231658;

  /**
   * A blank final like the sticker fields, though its name has no "sticker". The static block
   * assigns it 2131231690. It and the eight emojis_ groups after it take every value from
   * 2131231690 to 2131232280, one per field: 591 in all, matching 1 + 49 + 100 + 139 + 79 + 36 +
   * 44 + 85 + 58.
   */
  public static final int emoji_icon_64x64;

  /**
   * Opens a group of 49 block-assigned fields, with suffixes 1 to 49 and values 2131231691 to
   * 2131231739. It sits exactly one above emoji_icon_64x64, so the two kinds of name share the
   * unbroken run.
   */
  public static final int emojis_activity_sticker_1;

  public static final int emojis_activity_sticker_10;

  public static final int emojis_activity_sticker_11;

  public static final int emojis_activity_sticker_12;

  public static final int emojis_activity_sticker_13;

  public static final int emojis_activity_sticker_14;

  public static final int emojis_activity_sticker_15;

  public static final int emojis_activity_sticker_16;

  public static final int emojis_activity_sticker_17;

  public static final int emojis_activity_sticker_18;

  public static final int emojis_activity_sticker_19;

  /**
   * Twelfth in string order, after _1 and _10 to _19, so it holds 2131231691 + 11 = 2131231702.
   */
  public static final int emojis_activity_sticker_2;

  public static final int emojis_activity_sticker_20;

  public static final int emojis_activity_sticker_21;

  public static final int emojis_activity_sticker_22;

  public static final int emojis_activity_sticker_23;

  public static final int emojis_activity_sticker_24;

  public static final int emojis_activity_sticker_25;

  public static final int emojis_activity_sticker_26;

  public static final int emojis_activity_sticker_27;

  public static final int emojis_activity_sticker_28;

  public static final int emojis_activity_sticker_29;

  public static final int emojis_activity_sticker_3;

  public static final int emojis_activity_sticker_30;

  public static final int emojis_activity_sticker_31;

  public static final int emojis_activity_sticker_32;

  public static final int emojis_activity_sticker_33;

  public static final int emojis_activity_sticker_34;

  public static final int emojis_activity_sticker_35;

  public static final int emojis_activity_sticker_36;

  public static final int emojis_activity_sticker_37;

  public static final int emojis_activity_sticker_38;

  public static final int emojis_activity_sticker_39;

  public static final int emojis_activity_sticker_4;

  public static final int emojis_activity_sticker_40;

  public static final int emojis_activity_sticker_41;

  public static final int emojis_activity_sticker_42;

  public static final int emojis_activity_sticker_43;

  public static final int emojis_activity_sticker_44;

  public static final int emojis_activity_sticker_45;

  public static final int emojis_activity_sticker_46;

  public static final int emojis_activity_sticker_47;

  public static final int emojis_activity_sticker_48;

  public static final int emojis_activity_sticker_49;

  public static final int emojis_activity_sticker_5;

  public static final int emojis_activity_sticker_6;

  public static final int emojis_activity_sticker_7;

  public static final int emojis_activity_sticker_8;

  /**
   * Ends the group at 2131231739. The next group starts at 2131231740 with no gap, so a range
   * check on one group's values must use that group's own first and last fields.
   */
  public static final int emojis_activity_sticker_9;

  /**
   * First of 100 fields, suffixes 1 to 100, which take 2131231740 to 2131231839. This is the only
   * emojis_ group whose largest suffix has three digits. So _100 sorts third, right after _1 and
   * _10.
   */
  public static final int emojis_animals_nature_sticker_1;

  public static final int emojis_animals_nature_sticker_10;

  /**
   * Third in string order, so 2131231740 + 2 = 2131231742. It sits well below _11, which is fourth
   * at 2131231743.
   */
  public static final int emojis_animals_nature_sticker_100;

  public static final int emojis_animals_nature_sticker_11;

  public static final int emojis_animals_nature_sticker_12;

  public static final int emojis_animals_nature_sticker_13;

  public static final int emojis_animals_nature_sticker_14;

  public static final int emojis_animals_nature_sticker_15;

  public static final int emojis_animals_nature_sticker_16;

  public static final int emojis_animals_nature_sticker_17;

  public static final int emojis_animals_nature_sticker_18;

  public static final int emojis_animals_nature_sticker_19;

  /**
   * Comes after _1, _10, _100 and _11 to _19, twelve names in all, so the static block gives it
   * 2131231740 + 12 = 2131231752.
   */
  public static final int emojis_animals_nature_sticker_2;

  public static final int emojis_animals_nature_sticker_20;

  public static final int emojis_animals_nature_sticker_21;

  public static final int emojis_animals_nature_sticker_22;

  public static final int emojis_animals_nature_sticker_23;

  public static final int emojis_animals_nature_sticker_24;

  public static final int emojis_animals_nature_sticker_25;

  public static final int emojis_animals_nature_sticker_26;

  public static final int emojis_animals_nature_sticker_27;

  public static final int emojis_animals_nature_sticker_28;

  public static final int emojis_animals_nature_sticker_29;

  public static final int emojis_animals_nature_sticker_3;

  public static final int emojis_animals_nature_sticker_30;

  public static final int emojis_animals_nature_sticker_31;

  public static final int emojis_animals_nature_sticker_32;

  public static final int emojis_animals_nature_sticker_33;

  public static final int emojis_animals_nature_sticker_34;

  public static final int emojis_animals_nature_sticker_35;

  public static final int emojis_animals_nature_sticker_36;

  public static final int emojis_animals_nature_sticker_37;

  public static final int emojis_animals_nature_sticker_38;

  public static final int emojis_animals_nature_sticker_39;

  public static final int emojis_animals_nature_sticker_4;

  public static final int emojis_animals_nature_sticker_40;

  public static final int emojis_animals_nature_sticker_41;

  public static final int emojis_animals_nature_sticker_42;

  public static final int emojis_animals_nature_sticker_43;

  public static final int emojis_animals_nature_sticker_44;

  public static final int emojis_animals_nature_sticker_45;

  public static final int emojis_animals_nature_sticker_46;

  public static final int emojis_animals_nature_sticker_47;

  public static final int emojis_animals_nature_sticker_48;

  public static final int emojis_animals_nature_sticker_49;

  public static final int emojis_animals_nature_sticker_5;

  public static final int emojis_animals_nature_sticker_50;

  public static final int emojis_animals_nature_sticker_51;

  public static final int emojis_animals_nature_sticker_52;

  public static final int emojis_animals_nature_sticker_53;

  public static final int emojis_animals_nature_sticker_54;

  public static final int emojis_animals_nature_sticker_55;

  public static final int emojis_animals_nature_sticker_56;

  public static final int emojis_animals_nature_sticker_57;

  public static final int emojis_animals_nature_sticker_58;

  public static final int emojis_animals_nature_sticker_59;

  public static final int emojis_animals_nature_sticker_6;

  public static final int emojis_animals_nature_sticker_60;

  public static final int emojis_animals_nature_sticker_61;

  public static final int emojis_animals_nature_sticker_62;

  public static final int emojis_animals_nature_sticker_63;

  public static final int emojis_animals_nature_sticker_64;

  public static final int emojis_animals_nature_sticker_65;

  public static final int emojis_animals_nature_sticker_66;

  public static final int emojis_animals_nature_sticker_67;

  public static final int emojis_animals_nature_sticker_68;

  public static final int emojis_animals_nature_sticker_69;

  public static final int emojis_animals_nature_sticker_7;

  public static final int emojis_animals_nature_sticker_70;

  public static final int emojis_animals_nature_sticker_71;

  public static final int emojis_animals_nature_sticker_72;

  public static final int emojis_animals_nature_sticker_73;

  public static final int emojis_animals_nature_sticker_74;

  public static final int emojis_animals_nature_sticker_75;

  public static final int emojis_animals_nature_sticker_76;

  public static final int emojis_animals_nature_sticker_77;

  public static final int emojis_animals_nature_sticker_78;

  public static final int emojis_animals_nature_sticker_79;

  public static final int emojis_animals_nature_sticker_8;

  public static final int emojis_animals_nature_sticker_80;

  public static final int emojis_animals_nature_sticker_81;

  public static final int emojis_animals_nature_sticker_82;

  public static final int emojis_animals_nature_sticker_83;

  public static final int emojis_animals_nature_sticker_84;

  public static final int emojis_animals_nature_sticker_85;

  public static final int emojis_animals_nature_sticker_86;

  public static final int emojis_animals_nature_sticker_87;

  public static final int emojis_animals_nature_sticker_88;

  public static final int emojis_animals_nature_sticker_89;

  public static final int emojis_animals_nature_sticker_9;

  public static final int emojis_animals_nature_sticker_90;

  public static final int emojis_animals_nature_sticker_91;

  public static final int emojis_animals_nature_sticker_92;

  public static final int emojis_animals_nature_sticker_93;

  public static final int emojis_animals_nature_sticker_94;

  public static final int emojis_animals_nature_sticker_95;

  public static final int emojis_animals_nature_sticker_96;

  public static final int emojis_animals_nature_sticker_97;

  public static final int emojis_animals_nature_sticker_98;

  /**
   * Last of the 100, at 2131231839. The face group begins at the very next value.
   */
  public static final int emojis_animals_nature_sticker_99;

  /**
   * First of 139 fields, suffixes 1 to 139, taking 2131231840 to 2131231978. Three-digit suffixes
   * run up to 139, so each of _10 through _13 is followed by ten longer names before the next
   * two-digit one.
   */
  public static final int emojis_face_sticker_1;

  public static final int emojis_face_sticker_10;

  public static final int emojis_face_sticker_100;

  public static final int emojis_face_sticker_101;

  public static final int emojis_face_sticker_102;

  public static final int emojis_face_sticker_103;

  public static final int emojis_face_sticker_104;

  public static final int emojis_face_sticker_105;

  public static final int emojis_face_sticker_106;

  public static final int emojis_face_sticker_107;

  public static final int emojis_face_sticker_108;

  public static final int emojis_face_sticker_109;

  public static final int emojis_face_sticker_11;

  public static final int emojis_face_sticker_110;

  public static final int emojis_face_sticker_111;

  public static final int emojis_face_sticker_112;

  public static final int emojis_face_sticker_113;

  public static final int emojis_face_sticker_114;

  public static final int emojis_face_sticker_115;

  public static final int emojis_face_sticker_116;

  public static final int emojis_face_sticker_117;

  public static final int emojis_face_sticker_118;

  public static final int emojis_face_sticker_119;

  public static final int emojis_face_sticker_12;

  public static final int emojis_face_sticker_120;

  public static final int emojis_face_sticker_121;

  public static final int emojis_face_sticker_122;

  public static final int emojis_face_sticker_123;

  public static final int emojis_face_sticker_124;

  public static final int emojis_face_sticker_125;

  public static final int emojis_face_sticker_126;

  public static final int emojis_face_sticker_127;

  public static final int emojis_face_sticker_128;

  public static final int emojis_face_sticker_129;

  public static final int emojis_face_sticker_13;

  public static final int emojis_face_sticker_130;

  public static final int emojis_face_sticker_131;

  public static final int emojis_face_sticker_132;

  public static final int emojis_face_sticker_133;

  public static final int emojis_face_sticker_134;

  public static final int emojis_face_sticker_135;

  public static final int emojis_face_sticker_136;

  public static final int emojis_face_sticker_137;

  public static final int emojis_face_sticker_138;

  public static final int emojis_face_sticker_139;

  public static final int emojis_face_sticker_14;

  public static final int emojis_face_sticker_15;

  public static final int emojis_face_sticker_16;

  public static final int emojis_face_sticker_17;

  public static final int emojis_face_sticker_18;

  public static final int emojis_face_sticker_19;

  /**
   * Counting before it: _1, _10, the ten _100s, _11, the ten _110s, _12, the ten _120s, _13, the
   * ten _130s, then _14 to _19. That is 51 fields, so it holds 2131231840 + 51 = 2131231891.
   */
  public static final int emojis_face_sticker_2;

  public static final int emojis_face_sticker_20;

  public static final int emojis_face_sticker_21;

  public static final int emojis_face_sticker_22;

  public static final int emojis_face_sticker_23;

  public static final int emojis_face_sticker_24;

  public static final int emojis_face_sticker_25;

  public static final int emojis_face_sticker_26;

  public static final int emojis_face_sticker_27;

  public static final int emojis_face_sticker_28;

  public static final int emojis_face_sticker_29;

  public static final int emojis_face_sticker_3;

  public static final int emojis_face_sticker_30;

  public static final int emojis_face_sticker_31;

  public static final int emojis_face_sticker_32;

  public static final int emojis_face_sticker_33;

  public static final int emojis_face_sticker_34;

  public static final int emojis_face_sticker_35;

  public static final int emojis_face_sticker_36;

  public static final int emojis_face_sticker_37;

  public static final int emojis_face_sticker_38;

  public static final int emojis_face_sticker_39;

  public static final int emojis_face_sticker_4;

  public static final int emojis_face_sticker_40;

  public static final int emojis_face_sticker_41;

  public static final int emojis_face_sticker_42;

  public static final int emojis_face_sticker_43;

  public static final int emojis_face_sticker_44;

  public static final int emojis_face_sticker_45;

  public static final int emojis_face_sticker_46;

  public static final int emojis_face_sticker_47;

  public static final int emojis_face_sticker_48;

  public static final int emojis_face_sticker_49;

  public static final int emojis_face_sticker_5;

  public static final int emojis_face_sticker_50;

  public static final int emojis_face_sticker_51;

  public static final int emojis_face_sticker_52;

  public static final int emojis_face_sticker_53;

  public static final int emojis_face_sticker_54;

  public static final int emojis_face_sticker_55;

  public static final int emojis_face_sticker_56;

  public static final int emojis_face_sticker_57;

  public static final int emojis_face_sticker_58;

  public static final int emojis_face_sticker_59;

  public static final int emojis_face_sticker_6;

  public static final int emojis_face_sticker_60;

  public static final int emojis_face_sticker_61;

  public static final int emojis_face_sticker_62;

  public static final int emojis_face_sticker_63;

  public static final int emojis_face_sticker_64;

  public static final int emojis_face_sticker_65;

  public static final int emojis_face_sticker_66;

  public static final int emojis_face_sticker_67;

  public static final int emojis_face_sticker_68;

  public static final int emojis_face_sticker_69;

  public static final int emojis_face_sticker_7;

  public static final int emojis_face_sticker_70;

  public static final int emojis_face_sticker_71;

  public static final int emojis_face_sticker_72;

  public static final int emojis_face_sticker_73;

  public static final int emojis_face_sticker_74;

  public static final int emojis_face_sticker_75;

  public static final int emojis_face_sticker_76;

  public static final int emojis_face_sticker_77;

  public static final int emojis_face_sticker_78;

  public static final int emojis_face_sticker_79;

  public static final int emojis_face_sticker_8;

  public static final int emojis_face_sticker_80;

  public static final int emojis_face_sticker_81;

  public static final int emojis_face_sticker_82;

  public static final int emojis_face_sticker_83;

  public static final int emojis_face_sticker_84;

  public static final int emojis_face_sticker_85;

  public static final int emojis_face_sticker_86;

  public static final int emojis_face_sticker_87;

  public static final int emojis_face_sticker_88;

  public static final int emojis_face_sticker_89;

  public static final int emojis_face_sticker_9;

  public static final int emojis_face_sticker_90;

  public static final int emojis_face_sticker_91;

  public static final int emojis_face_sticker_92;

  public static final int emojis_face_sticker_93;

  public static final int emojis_face_sticker_94;

  public static final int emojis_face_sticker_95;

  public static final int emojis_face_sticker_96;

  public static final int emojis_face_sticker_97;

  public static final int emojis_face_sticker_98;

  /**
   * Last in order at 2131231978, so the face group spans 1978 − 1840 + 1 = 139 values, one per
   * suffix.
   */
  public static final int emojis_face_sticker_99;

  /**
   * Opens 79 fields, suffixes 1 to 79, taking 2131231979 to 2131232057. Every suffix here has one
   * or two digits, so the ordering pattern is _1, _10 to _19, _2, _20 to _29, and so on.
   */
  public static final int emojis_flags_sticker_1;

  public static final int emojis_flags_sticker_10;

  public static final int emojis_flags_sticker_11;

  public static final int emojis_flags_sticker_12;

  public static final int emojis_flags_sticker_13;

  public static final int emojis_flags_sticker_14;

  public static final int emojis_flags_sticker_15;

  public static final int emojis_flags_sticker_16;

  public static final int emojis_flags_sticker_17;

  public static final int emojis_flags_sticker_18;

  public static final int emojis_flags_sticker_19;

  /**
   * Eleventh, after _1 and _10 to _19, so 2131231979 + 10 = 2131231990.
   */
  public static final int emojis_flags_sticker_2;

  public static final int emojis_flags_sticker_20;

  public static final int emojis_flags_sticker_21;

  public static final int emojis_flags_sticker_22;

  public static final int emojis_flags_sticker_23;

  public static final int emojis_flags_sticker_24;

  public static final int emojis_flags_sticker_25;

  public static final int emojis_flags_sticker_26;

  public static final int emojis_flags_sticker_27;

  public static final int emojis_flags_sticker_28;

  public static final int emojis_flags_sticker_29;

  public static final int emojis_flags_sticker_3;

  public static final int emojis_flags_sticker_30;

  public static final int emojis_flags_sticker_31;

  public static final int emojis_flags_sticker_32;

  public static final int emojis_flags_sticker_33;

  public static final int emojis_flags_sticker_34;

  public static final int emojis_flags_sticker_35;

  public static final int emojis_flags_sticker_36;

  public static final int emojis_flags_sticker_37;

  public static final int emojis_flags_sticker_38;

  public static final int emojis_flags_sticker_39;

  public static final int emojis_flags_sticker_4;

  public static final int emojis_flags_sticker_40;

  public static final int emojis_flags_sticker_41;

  public static final int emojis_flags_sticker_42;

  public static final int emojis_flags_sticker_43;

  public static final int emojis_flags_sticker_44;

  public static final int emojis_flags_sticker_45;

  public static final int emojis_flags_sticker_46;

  public static final int emojis_flags_sticker_47;

  public static final int emojis_flags_sticker_48;

  public static final int emojis_flags_sticker_49;

  public static final int emojis_flags_sticker_5;

  public static final int emojis_flags_sticker_50;

  public static final int emojis_flags_sticker_51;

  public static final int emojis_flags_sticker_52;

  public static final int emojis_flags_sticker_53;

  public static final int emojis_flags_sticker_54;

  public static final int emojis_flags_sticker_55;

  public static final int emojis_flags_sticker_56;

  public static final int emojis_flags_sticker_57;

  public static final int emojis_flags_sticker_58;

  public static final int emojis_flags_sticker_59;

  public static final int emojis_flags_sticker_6;

  public static final int emojis_flags_sticker_60;

  public static final int emojis_flags_sticker_61;

  public static final int emojis_flags_sticker_62;

  public static final int emojis_flags_sticker_63;

  public static final int emojis_flags_sticker_64;

  public static final int emojis_flags_sticker_65;

  public static final int emojis_flags_sticker_66;

  public static final int emojis_flags_sticker_67;

  public static final int emojis_flags_sticker_68;

  public static final int emojis_flags_sticker_69;

  public static final int emojis_flags_sticker_7;

  public static final int emojis_flags_sticker_70;

  public static final int emojis_flags_sticker_71;

  public static final int emojis_flags_sticker_72;

  public static final int emojis_flags_sticker_73;

  public static final int emojis_flags_sticker_74;

  public static final int emojis_flags_sticker_75;

  public static final int emojis_flags_sticker_76;

  public static final int emojis_flags_sticker_77;

  public static final int emojis_flags_sticker_78;

  public static final int emojis_flags_sticker_79;

  public static final int emojis_flags_sticker_8;

  /**
   * Closes the flags group at 2131232057; the food_drink group resumes at 2131232058.
   */
  public static final int emojis_flags_sticker_9;

  /**
   * Opens 36 fields taking 2131232058 to 2131232093. The suffixes run 1 to 5 and 8 to 38, with no
   * 6 or 7. So the largest suffix, 38, is not the field count, and a loop over suffixes 1 to 38
   * would ask for two names this class does not declare.
   */
  public static final int emojis_food_drink_sticker_1;

  public static final int emojis_food_drink_sticker_10;

  public static final int emojis_food_drink_sticker_11;

  public static final int emojis_food_drink_sticker_12;

  public static final int emojis_food_drink_sticker_13;

  public static final int emojis_food_drink_sticker_14;

  public static final int emojis_food_drink_sticker_15;

  public static final int emojis_food_drink_sticker_16;

  public static final int emojis_food_drink_sticker_17;

  public static final int emojis_food_drink_sticker_18;

  public static final int emojis_food_drink_sticker_19;

  public static final int emojis_food_drink_sticker_2;

  public static final int emojis_food_drink_sticker_20;

  public static final int emojis_food_drink_sticker_21;

  public static final int emojis_food_drink_sticker_22;

  public static final int emojis_food_drink_sticker_23;

  public static final int emojis_food_drink_sticker_24;

  public static final int emojis_food_drink_sticker_25;

  public static final int emojis_food_drink_sticker_26;

  public static final int emojis_food_drink_sticker_27;

  public static final int emojis_food_drink_sticker_28;

  public static final int emojis_food_drink_sticker_29;

  public static final int emojis_food_drink_sticker_3;

  public static final int emojis_food_drink_sticker_30;

  public static final int emojis_food_drink_sticker_31;

  public static final int emojis_food_drink_sticker_32;

  public static final int emojis_food_drink_sticker_33;

  public static final int emojis_food_drink_sticker_34;

  public static final int emojis_food_drink_sticker_35;

  public static final int emojis_food_drink_sticker_36;

  public static final int emojis_food_drink_sticker_37;

  public static final int emojis_food_drink_sticker_38;

  public static final int emojis_food_drink_sticker_4;

  /**
   * Holds 2131232091 and is followed at once by _8. Only _4 comes between it and the two-digit
   * suffixes in the ordering.
   */
  public static final int emojis_food_drink_sticker_5;

  /**
   * Holds 2131232092, exactly one above _5, so the jump in suffixes leaves no gap in values. The
   * group stays a solid block, and its field count comes from 2131232093 − 2131232058 + 1 = 36.
   */
  public static final int emojis_food_drink_sticker_8;

  public static final int emojis_food_drink_sticker_9;

  /**
   * First of 44 fields, suffixes 1 to 44, taking 2131232094 to 2131232137. The ordering puts _4
   * thirty-fourth, after the 33 names beginning with 1, 2 or 3.
   */
  public static final int emojis_objects_sticker_1;

  public static final int emojis_objects_sticker_10;

  public static final int emojis_objects_sticker_11;

  public static final int emojis_objects_sticker_12;

  public static final int emojis_objects_sticker_13;

  public static final int emojis_objects_sticker_14;

  public static final int emojis_objects_sticker_15;

  public static final int emojis_objects_sticker_16;

  public static final int emojis_objects_sticker_17;

  public static final int emojis_objects_sticker_18;

  public static final int emojis_objects_sticker_19;

  public static final int emojis_objects_sticker_2;

  public static final int emojis_objects_sticker_20;

  public static final int emojis_objects_sticker_21;

  public static final int emojis_objects_sticker_22;

  public static final int emojis_objects_sticker_23;

  public static final int emojis_objects_sticker_24;

  public static final int emojis_objects_sticker_25;

  public static final int emojis_objects_sticker_26;

  public static final int emojis_objects_sticker_27;

  public static final int emojis_objects_sticker_28;

  public static final int emojis_objects_sticker_29;

  public static final int emojis_objects_sticker_3;

  public static final int emojis_objects_sticker_30;

  public static final int emojis_objects_sticker_31;

  public static final int emojis_objects_sticker_32;

  public static final int emojis_objects_sticker_33;

  public static final int emojis_objects_sticker_34;

  public static final int emojis_objects_sticker_35;

  public static final int emojis_objects_sticker_36;

  public static final int emojis_objects_sticker_37;

  public static final int emojis_objects_sticker_38;

  public static final int emojis_objects_sticker_39;

  /**
   * Thirty-fourth in string order, so 2131232094 + 33 = 2131232127. Only _40 to _44 and _5 to _9
   * come after it.
   */
  public static final int emojis_objects_sticker_4;

  public static final int emojis_objects_sticker_40;

  public static final int emojis_objects_sticker_41;

  public static final int emojis_objects_sticker_42;

  public static final int emojis_objects_sticker_43;

  public static final int emojis_objects_sticker_44;

  public static final int emojis_objects_sticker_5;

  public static final int emojis_objects_sticker_6;

  public static final int emojis_objects_sticker_7;

  public static final int emojis_objects_sticker_8;

  public static final int emojis_objects_sticker_9;

  /**
   * Opens 85 fields, suffixes 1 to 85, taking 2131232138 to 2131232222. _2 lands at 2131232149,
   * the twelfth value.
   */
  public static final int emojis_symbols_sticker_1;

  public static final int emojis_symbols_sticker_10;

  public static final int emojis_symbols_sticker_11;

  public static final int emojis_symbols_sticker_12;

  public static final int emojis_symbols_sticker_13;

  public static final int emojis_symbols_sticker_14;

  public static final int emojis_symbols_sticker_15;

  public static final int emojis_symbols_sticker_16;

  public static final int emojis_symbols_sticker_17;

  public static final int emojis_symbols_sticker_18;

  public static final int emojis_symbols_sticker_19;

  public static final int emojis_symbols_sticker_2;

  public static final int emojis_symbols_sticker_20;

  public static final int emojis_symbols_sticker_21;

  public static final int emojis_symbols_sticker_22;

  public static final int emojis_symbols_sticker_23;

  public static final int emojis_symbols_sticker_24;

  public static final int emojis_symbols_sticker_25;

  public static final int emojis_symbols_sticker_26;

  public static final int emojis_symbols_sticker_27;

  public static final int emojis_symbols_sticker_28;

  public static final int emojis_symbols_sticker_29;

  public static final int emojis_symbols_sticker_3;

  public static final int emojis_symbols_sticker_30;

  public static final int emojis_symbols_sticker_31;

  public static final int emojis_symbols_sticker_32;

  public static final int emojis_symbols_sticker_33;

  public static final int emojis_symbols_sticker_34;

  public static final int emojis_symbols_sticker_35;

  public static final int emojis_symbols_sticker_36;

  public static final int emojis_symbols_sticker_37;

  public static final int emojis_symbols_sticker_38;

  public static final int emojis_symbols_sticker_39;

  public static final int emojis_symbols_sticker_4;

  public static final int emojis_symbols_sticker_40;

  public static final int emojis_symbols_sticker_41;

  public static final int emojis_symbols_sticker_42;

  public static final int emojis_symbols_sticker_43;

  public static final int emojis_symbols_sticker_44;

  public static final int emojis_symbols_sticker_45;

  public static final int emojis_symbols_sticker_46;

  public static final int emojis_symbols_sticker_47;

  public static final int emojis_symbols_sticker_48;

  public static final int emojis_symbols_sticker_49;

  public static final int emojis_symbols_sticker_5;

  public static final int emojis_symbols_sticker_50;

  public static final int emojis_symbols_sticker_51;

  public static final int emojis_symbols_sticker_52;

  public static final int emojis_symbols_sticker_53;

  public static final int emojis_symbols_sticker_54;

  public static final int emojis_symbols_sticker_55;

  public static final int emojis_symbols_sticker_56;

  public static final int emojis_symbols_sticker_57;

  public static final int emojis_symbols_sticker_58;

  public static final int emojis_symbols_sticker_59;

  public static final int emojis_symbols_sticker_6;

  public static final int emojis_symbols_sticker_60;

  public static final int emojis_symbols_sticker_61;

  public static final int emojis_symbols_sticker_62;

  public static final int emojis_symbols_sticker_63;

  public static final int emojis_symbols_sticker_64;

  public static final int emojis_symbols_sticker_65;

  public static final int emojis_symbols_sticker_66;

  public static final int emojis_symbols_sticker_67;

  public static final int emojis_symbols_sticker_68;

  public static final int emojis_symbols_sticker_69;

  public static final int emojis_symbols_sticker_7;

  public static final int emojis_symbols_sticker_70;

  public static final int emojis_symbols_sticker_71;

  public static final int emojis_symbols_sticker_72;

  public static final int emojis_symbols_sticker_73;

  public static final int emojis_symbols_sticker_74;

  public static final int emojis_symbols_sticker_75;

  public static final int emojis_symbols_sticker_76;

  public static final int emojis_symbols_sticker_77;

  public static final int emojis_symbols_sticker_78;

  public static final int emojis_symbols_sticker_79;

  public static final int emojis_symbols_sticker_8;

  public static final int emojis_symbols_sticker_80;

  public static final int emojis_symbols_sticker_81;

  public static final int emojis_symbols_sticker_82;

  public static final int emojis_symbols_sticker_83;

  public static final int emojis_symbols_sticker_84;

  public static final int emojis_symbols_sticker_85;

  /**
   * Last of the symbols group at 2131232222, and one below the first travel_places value.
   */
  public static final int emojis_symbols_sticker_9;

  /**
   * First of 58 fields taking 2131232223 to 2131232280. The suffixes run 1 to 30 and 33 to 60,
   * with no 31 or 32, so the count is 30 + 28 = 58, not 60.
   */
  public static final int emojis_travel_places_sticker_1;

  public static final int emojis_travel_places_sticker_10;

  public static final int emojis_travel_places_sticker_11;

  public static final int emojis_travel_places_sticker_12;

  public static final int emojis_travel_places_sticker_13;

  public static final int emojis_travel_places_sticker_14;

  public static final int emojis_travel_places_sticker_15;

  public static final int emojis_travel_places_sticker_16;

  public static final int emojis_travel_places_sticker_17;

  public static final int emojis_travel_places_sticker_18;

  public static final int emojis_travel_places_sticker_19;

  public static final int emojis_travel_places_sticker_2;

  public static final int emojis_travel_places_sticker_20;

  public static final int emojis_travel_places_sticker_21;

  public static final int emojis_travel_places_sticker_22;

  public static final int emojis_travel_places_sticker_23;

  public static final int emojis_travel_places_sticker_24;

  public static final int emojis_travel_places_sticker_25;

  public static final int emojis_travel_places_sticker_26;

  public static final int emojis_travel_places_sticker_27;

  public static final int emojis_travel_places_sticker_28;

  public static final int emojis_travel_places_sticker_29;

  public static final int emojis_travel_places_sticker_3;

  /**
   * Holds 2131232246. In string order, _33 comes directly after it.
   */
  public static final int emojis_travel_places_sticker_30;

  /**
   * Holds 2131232247, one above _30, so the suffix jump leaves the values unbroken.
   */
  public static final int emojis_travel_places_sticker_33;

  public static final int emojis_travel_places_sticker_34;

  public static final int emojis_travel_places_sticker_35;

  public static final int emojis_travel_places_sticker_36;

  public static final int emojis_travel_places_sticker_37;

  public static final int emojis_travel_places_sticker_38;

  public static final int emojis_travel_places_sticker_39;

  public static final int emojis_travel_places_sticker_4;

  public static final int emojis_travel_places_sticker_40;

  public static final int emojis_travel_places_sticker_41;

  public static final int emojis_travel_places_sticker_42;

  public static final int emojis_travel_places_sticker_43;

  public static final int emojis_travel_places_sticker_44;

  public static final int emojis_travel_places_sticker_45;

  public static final int emojis_travel_places_sticker_46;

  public static final int emojis_travel_places_sticker_47;

  public static final int emojis_travel_places_sticker_48;

  public static final int emojis_travel_places_sticker_49;

  public static final int emojis_travel_places_sticker_5;

  public static final int emojis_travel_places_sticker_50;

  public static final int emojis_travel_places_sticker_51;

  public static final int emojis_travel_places_sticker_52;

  public static final int emojis_travel_places_sticker_53;

  public static final int emojis_travel_places_sticker_54;

  public static final int emojis_travel_places_sticker_55;

  public static final int emojis_travel_places_sticker_56;

  public static final int emojis_travel_places_sticker_57;

  public static final int emojis_travel_places_sticker_58;

  public static final int emojis_travel_places_sticker_59;

  public static final int emojis_travel_places_sticker_6;

  public static final int emojis_travel_places_sticker_60;

  public static final int emojis_travel_places_sticker_7;

  public static final int emojis_travel_places_sticker_8;

  /**
   * Ends both this group and the unbroken run that began at emoji_icon_64x64, at 2131232280. The
   * next value in the class is 2131232292, leaving 11 unassigned numbers between them.
   */
  public static final int emojis_travel_places_sticker_9;

  /**
   * Opens 30 block-assigned fields, suffixes 1 to 30, taking 2131232292 to 2131232321. As in the
   * other groups, _2 is the twelfth value, 2131232303.
   */
  public static final int grime_art_sticker_1;

  public static final int grime_art_sticker_10;

  public static final int grime_art_sticker_11;

  public static final int grime_art_sticker_12;

  public static final int grime_art_sticker_13;

  public static final int grime_art_sticker_14;

  public static final int grime_art_sticker_15;

  public static final int grime_art_sticker_16;

  public static final int grime_art_sticker_17;

  public static final int grime_art_sticker_18;

  public static final int grime_art_sticker_19;

  public static final int grime_art_sticker_2;

  public static final int grime_art_sticker_20;

  public static final int grime_art_sticker_21;

  public static final int grime_art_sticker_22;

  public static final int grime_art_sticker_23;

  public static final int grime_art_sticker_24;

  public static final int grime_art_sticker_25;

  public static final int grime_art_sticker_26;

  public static final int grime_art_sticker_27;

  public static final int grime_art_sticker_28;

  public static final int grime_art_sticker_29;

  public static final int grime_art_sticker_3;

  public static final int grime_art_sticker_30;

  public static final int grime_art_sticker_4;

  public static final int grime_art_sticker_5;

  public static final int grime_art_sticker_6;

  public static final int grime_art_sticker_7;

  public static final int grime_art_sticker_8;

  public static final int grime_art_sticker_9;

  /**
   * Back to literal values, which still rise but not by one: 2131232330, then 2131232345 to
   * 2131232350, then 2131232359 and so on up to 2131232512. A field's value cannot be worked out
   * from its position in this block.
   */
  public static final int ic_arrow_back_black_24 = 2131232330;

  /**
   * Starts six consecutive values, 2131232345 to 2131232350, in declaration order. _low always
   * comes right after the name it extends.
   */
  public static final int ic_call_answer = 2131232345;

  public static final int ic_call_answer_low = 2131232346;

  public static final int ic_call_answer_video = 2131232347;

  public static final int ic_call_answer_video_low = 2131232348;

  public static final int ic_call_decline = 2131232349;

  public static final int ic_call_decline_low = 2131232350;

  public static final int ic_clear_black_24 = 2131232359;

  public static final int ic_clock_black_24dp = 2131232360;

  public static final int ic_keyboard_black_24dp = 2131232467;

  /**
   * A literal at 2131232468, one above ic_keyboard_black_24dp. Because it is a constant variable,
   * a caller that reads it fixes 2131232468 in when that caller is compiled.
   */
  public static final int ic_launcher = 2131232468;

  public static final int ic_m3_chip_check = 2131232474;

  public static final int ic_m3_chip_checked_circle = 2131232475;

  public static final int ic_m3_chip_close = 2131232476;

  public static final int ic_mtrl_checked_circle = 2131232485;

  public static final int ic_mtrl_chip_checked_black = 2131232486;

  public static final int ic_mtrl_chip_checked_circle = 2131232487;

  public static final int ic_mtrl_chip_close_circle = 2131232488;

  /**
   * Highest literal value of the ic_ block at 2131232512. The next field, love_air1_1, is
   * block-assigned at 2131232597.
   */
  public static final int ic_search_black_24 = 2131232512;

  /**
   * A blank final, though the name has no "sticker". The 30 love_air1 fields take 2131232597 to
   * 2131232626 in string order of their suffixes 1 to 30, and each gets its value only when the
   * static block runs.
   */
  public static final int love_air1_1;

  public static final int love_air1_10;

  public static final int love_air1_11;

  public static final int love_air1_12;

  public static final int love_air1_13;

  public static final int love_air1_14;

  public static final int love_air1_15;

  public static final int love_air1_16;

  public static final int love_air1_17;

  public static final int love_air1_18;

  public static final int love_air1_19;

  /**
   * Twelfth in string order, after _1 and _10 to _19, so 2131232597 + 11 = 2131232608.
   */
  public static final int love_air1_2;

  public static final int love_air1_20;

  public static final int love_air1_21;

  public static final int love_air1_22;

  public static final int love_air1_23;

  public static final int love_air1_24;

  public static final int love_air1_25;

  public static final int love_air1_26;

  public static final int love_air1_27;

  public static final int love_air1_28;

  public static final int love_air1_29;

  public static final int love_air1_3;

  public static final int love_air1_30;

  public static final int love_air1_4;

  public static final int love_air1_5;

  public static final int love_air1_6;

  public static final int love_air1_7;

  public static final int love_air1_8;

  public static final int love_air1_9;

  /**
   * Opens 11 consecutive literal values, 2131232629 to 2131232639. 2131232627 and 2131232628 sit
   * unused between the love_air1 group and this one.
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
   * Starts 10 consecutive literal values, 2131232648 to 2131232657. Each follows the one before by
   * one, in declaration order.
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
   * First of 37 consecutive literal values, 2131232723 to 2131232759, the longest literal run
   * after the opening abc_ block. The ten mtrl_switch_thumb fields take 2131232747 to 2131232756.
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
   * Single literal at 2131232762. The next field is at 2131232764, so 2131232763 has no name here.
   */
  public static final int navigation_empty_icon = 2131232762;

  /**
   * Opens 11 consecutive values, 2131232764 to 2131232774. notify_panel_notification_icon_bg
   * follows at 2131232775.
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
   * At 2131233063, 288 above the previous field's 2131232775, the widest jump between neighbouring
   * literal fields in the class.
   */
  public static final int test_level_drawable = 2131233063;

  /**
   * With its _light twin these are 2131233082 and 2131233083, the last literal values in the
   * class.
   */
  public static final int tooltip_frame_dark = 2131233082;

  public static final int tooltip_frame_light = 2131233083;

  /**
   * Opens the last block-assigned group: 30 fields, suffixes 1 to 30, taking 2131233275 to
   * 2131233304. These are the largest IDs here, and all of them are positive and well under
   * Integer.MAX_VALUE (2147483647).
   */
  public static final int watercolor1_sticker_1;

  public static final int watercolor1_sticker_10;

  public static final int watercolor1_sticker_11;

  public static final int watercolor1_sticker_12;

  public static final int watercolor1_sticker_13;

  public static final int watercolor1_sticker_14;

  public static final int watercolor1_sticker_15;

  public static final int watercolor1_sticker_16;

  public static final int watercolor1_sticker_17;

  public static final int watercolor1_sticker_18;

  public static final int watercolor1_sticker_19;

  public static final int watercolor1_sticker_2;

  public static final int watercolor1_sticker_20;

  public static final int watercolor1_sticker_21;

  public static final int watercolor1_sticker_22;

  public static final int watercolor1_sticker_23;

  public static final int watercolor1_sticker_24;

  public static final int watercolor1_sticker_25;

  public static final int watercolor1_sticker_26;

  public static final int watercolor1_sticker_27;

  public static final int watercolor1_sticker_28;

  public static final int watercolor1_sticker_29;

  public static final int watercolor1_sticker_3;

  public static final int watercolor1_sticker_30;

  public static final int watercolor1_sticker_4;

  public static final int watercolor1_sticker_5;

  public static final int watercolor1_sticker_6;

  public static final int watercolor1_sticker_7;

  public static final int watercolor1_sticker_8;

  /**
   * Last field declared, and the highest value of all, 2131233304, once the static block runs. A
   * new field added after it, continuing the rising order, would take a larger number.
   */
  public static final int watercolor1_sticker_9;

  // Sticker IDs are assigned here, so they are not compile-time constants.
  static {
    // The block holds 849 assignments, one for each of the 849 blank finals above: 25 + 143 + 1 +
    // 590 + 30 + 30 + 30. It runs once, during class initialization, and makes no method calls.
    // Statement order does not change any result, since each right side is a literal. It does
    // match the declaration order, so each group reads as a consecutive list.
    angelic_sticker_1 = 2131230912;
    angelic_sticker_10 = 2131230913;
    angelic_sticker_11 = 2131230914;
    angelic_sticker_12 = 2131230915;
    angelic_sticker_13 = 2131230916;
    angelic_sticker_14 = 2131230917;
    angelic_sticker_15 = 2131230918;
    angelic_sticker_16 = 2131230919;
    angelic_sticker_17 = 2131230920;
    angelic_sticker_18 = 2131230921;
    angelic_sticker_19 = 2131230922;
    angelic_sticker_2 = 2131230923;
    angelic_sticker_20 = 2131230924;
    angelic_sticker_21 = 2131230925;
    angelic_sticker_22 = 2131230926;
    angelic_sticker_23 = 2131230927;
    angelic_sticker_24 = 2131230928;
    angelic_sticker_25 = 2131230929;
    angelic_sticker_3 = 2131230930;
    angelic_sticker_4 = 2131230931;
    angelic_sticker_5 = 2131230932;
    angelic_sticker_6 = 2131230933;
    angelic_sticker_7 = 2131230934;
    angelic_sticker_8 = 2131230935;
    angelic_sticker_9 = 2131230936;
    // The values jump from 2131230936 to 2131231510 here. The literal fields declared between
    // these groups in name order, avd_ and btn_ at 2131231025 to 2131231102, fall inside that
    // jump, so the class as a whole still rises.
    cute_selfies_sticker_1 = 2131231510;
    cute_selfies_sticker_10 = 2131231511;
    cute_selfies_sticker_100 = 2131231512;
    cute_selfies_sticker_101 = 2131231513;
    cute_selfies_sticker_102 = 2131231514;
    cute_selfies_sticker_103 = 2131231515;
    cute_selfies_sticker_104 = 2131231516;
    cute_selfies_sticker_105 = 2131231517;
    cute_selfies_sticker_106 = 2131231518;
    cute_selfies_sticker_107 = 2131231519;
    cute_selfies_sticker_108 = 2131231520;
    cute_selfies_sticker_109 = 2131231521;
    cute_selfies_sticker_11 = 2131231522;
    cute_selfies_sticker_110 = 2131231523;
    cute_selfies_sticker_111 = 2131231524;
    cute_selfies_sticker_112 = 2131231525;
    cute_selfies_sticker_113 = 2131231526;
    cute_selfies_sticker_114 = 2131231527;
    cute_selfies_sticker_115 = 2131231528;
    cute_selfies_sticker_116 = 2131231529;
    cute_selfies_sticker_117 = 2131231530;
    cute_selfies_sticker_118 = 2131231531;
    cute_selfies_sticker_119 = 2131231532;
    cute_selfies_sticker_12 = 2131231533;
    cute_selfies_sticker_120 = 2131231534;
    cute_selfies_sticker_121 = 2131231535;
    cute_selfies_sticker_122 = 2131231536;
    cute_selfies_sticker_123 = 2131231537;
    cute_selfies_sticker_124 = 2131231538;
    cute_selfies_sticker_125 = 2131231539;
    cute_selfies_sticker_126 = 2131231540;
    cute_selfies_sticker_127 = 2131231541;
    cute_selfies_sticker_128 = 2131231542;
    cute_selfies_sticker_129 = 2131231543;
    cute_selfies_sticker_13 = 2131231544;
    cute_selfies_sticker_130 = 2131231545;
    cute_selfies_sticker_131 = 2131231546;
    cute_selfies_sticker_132 = 2131231547;
    cute_selfies_sticker_133 = 2131231548;
    cute_selfies_sticker_134 = 2131231549;
    cute_selfies_sticker_135 = 2131231550;
    cute_selfies_sticker_136 = 2131231551;
    cute_selfies_sticker_137 = 2131231552;
    cute_selfies_sticker_138 = 2131231553;
    cute_selfies_sticker_139 = 2131231554;
    cute_selfies_sticker_14 = 2131231555;
    cute_selfies_sticker_140 = 2131231556;
    cute_selfies_sticker_141 = 2131231557;
    cute_selfies_sticker_142 = 2131231558;
    // The largest suffix gets only 2131231559, the 50th value of the group. Reading one of these
    // fields by a computed name, rather than through this list, is the only way to get from a
    // suffix to an ID.
    cute_selfies_sticker_143 = 2131231559;
    cute_selfies_sticker_15 = 2131231560;
    cute_selfies_sticker_16 = 2131231561;
    cute_selfies_sticker_17 = 2131231562;
    cute_selfies_sticker_18 = 2131231563;
    cute_selfies_sticker_19 = 2131231564;
    cute_selfies_sticker_2 = 2131231565;
    cute_selfies_sticker_20 = 2131231566;
    cute_selfies_sticker_21 = 2131231567;
    cute_selfies_sticker_22 = 2131231568;
    cute_selfies_sticker_23 = 2131231569;
    cute_selfies_sticker_24 = 2131231570;
    cute_selfies_sticker_25 = 2131231571;
    cute_selfies_sticker_26 = 2131231572;
    cute_selfies_sticker_27 = 2131231573;
    cute_selfies_sticker_28 = 2131231574;
    cute_selfies_sticker_29 = 2131231575;
    cute_selfies_sticker_3 = 2131231576;
    cute_selfies_sticker_30 = 2131231577;
    cute_selfies_sticker_31 = 2131231578;
    cute_selfies_sticker_32 = 2131231579;
    cute_selfies_sticker_33 = 2131231580;
    cute_selfies_sticker_34 = 2131231581;
    cute_selfies_sticker_35 = 2131231582;
    cute_selfies_sticker_36 = 2131231583;
    cute_selfies_sticker_37 = 2131231584;
    cute_selfies_sticker_38 = 2131231585;
    cute_selfies_sticker_39 = 2131231586;
    cute_selfies_sticker_4 = 2131231587;
    cute_selfies_sticker_40 = 2131231588;
    cute_selfies_sticker_41 = 2131231589;
    cute_selfies_sticker_42 = 2131231590;
    cute_selfies_sticker_43 = 2131231591;
    cute_selfies_sticker_44 = 2131231592;
    cute_selfies_sticker_45 = 2131231593;
    cute_selfies_sticker_46 = 2131231594;
    cute_selfies_sticker_47 = 2131231595;
    cute_selfies_sticker_48 = 2131231596;
    cute_selfies_sticker_49 = 2131231597;
    cute_selfies_sticker_5 = 2131231598;
    cute_selfies_sticker_50 = 2131231599;
    cute_selfies_sticker_51 = 2131231600;
    cute_selfies_sticker_52 = 2131231601;
    cute_selfies_sticker_53 = 2131231602;
    cute_selfies_sticker_54 = 2131231603;
    cute_selfies_sticker_55 = 2131231604;
    cute_selfies_sticker_56 = 2131231605;
    cute_selfies_sticker_57 = 2131231606;
    cute_selfies_sticker_58 = 2131231607;
    cute_selfies_sticker_59 = 2131231608;
    cute_selfies_sticker_6 = 2131231609;
    cute_selfies_sticker_60 = 2131231610;
    cute_selfies_sticker_61 = 2131231611;
    cute_selfies_sticker_62 = 2131231612;
    cute_selfies_sticker_63 = 2131231613;
    cute_selfies_sticker_64 = 2131231614;
    cute_selfies_sticker_65 = 2131231615;
    cute_selfies_sticker_66 = 2131231616;
    cute_selfies_sticker_67 = 2131231617;
    cute_selfies_sticker_68 = 2131231618;
    cute_selfies_sticker_69 = 2131231619;
    cute_selfies_sticker_7 = 2131231620;
    cute_selfies_sticker_70 = 2131231621;
    cute_selfies_sticker_71 = 2131231622;
    cute_selfies_sticker_72 = 2131231623;
    cute_selfies_sticker_73 = 2131231624;
    cute_selfies_sticker_74 = 2131231625;
    cute_selfies_sticker_75 = 2131231626;
    cute_selfies_sticker_76 = 2131231627;
    cute_selfies_sticker_77 = 2131231628;
    cute_selfies_sticker_78 = 2131231629;
    cute_selfies_sticker_79 = 2131231630;
    cute_selfies_sticker_8 = 2131231631;
    cute_selfies_sticker_80 = 2131231632;
    cute_selfies_sticker_81 = 2131231633;
    cute_selfies_sticker_82 = 2131231634;
    cute_selfies_sticker_83 = 2131231635;
    cute_selfies_sticker_84 = 2131231636;
    cute_selfies_sticker_85 = 2131231637;
    cute_selfies_sticker_86 = 2131231638;
    cute_selfies_sticker_87 = 2131231639;
    cute_selfies_sticker_88 = 2131231640;
    cute_selfies_sticker_89 = 2131231641;
    cute_selfies_sticker_9 = 2131231642;
    cute_selfies_sticker_90 = 2131231643;
    cute_selfies_sticker_91 = 2131231644;
    cute_selfies_sticker_92 = 2131231645;
    cute_selfies_sticker_93 = 2131231646;
    cute_selfies_sticker_94 = 2131231647;
    cute_selfies_sticker_95 = 2131231648;
    cute_selfies_sticker_96 = 2131231649;
    cute_selfies_sticker_97 = 2131231650;
    cute_selfies_sticker_98 = 2131231651;
    cute_selfies_sticker_99 = 2131231652;
    // The only block assignment whose name has no sticker-style suffix. It sits between the
    // cute_selfies group (ending at 2131231652) and the emojis_ groups, so the design_ literal
    // fields at 2131231654 to 2131231658 fall in the jump before it.
    emoji_icon_64x64 = 2131231690;
    // Starts the activity assignments one above emoji_icon_64x64, keeping the 591-value run
    // unbroken.
    emojis_activity_sticker_1 = 2131231691;
    emojis_activity_sticker_10 = 2131231692;
    emojis_activity_sticker_11 = 2131231693;
    emojis_activity_sticker_12 = 2131231694;
    emojis_activity_sticker_13 = 2131231695;
    emojis_activity_sticker_14 = 2131231696;
    emojis_activity_sticker_15 = 2131231697;
    emojis_activity_sticker_16 = 2131231698;
    emojis_activity_sticker_17 = 2131231699;
    emojis_activity_sticker_18 = 2131231700;
    emojis_activity_sticker_19 = 2131231701;
    emojis_activity_sticker_2 = 2131231702;
    emojis_activity_sticker_20 = 2131231703;
    emojis_activity_sticker_21 = 2131231704;
    emojis_activity_sticker_22 = 2131231705;
    emojis_activity_sticker_23 = 2131231706;
    emojis_activity_sticker_24 = 2131231707;
    emojis_activity_sticker_25 = 2131231708;
    emojis_activity_sticker_26 = 2131231709;
    emojis_activity_sticker_27 = 2131231710;
    emojis_activity_sticker_28 = 2131231711;
    emojis_activity_sticker_29 = 2131231712;
    emojis_activity_sticker_3 = 2131231713;
    emojis_activity_sticker_30 = 2131231714;
    emojis_activity_sticker_31 = 2131231715;
    emojis_activity_sticker_32 = 2131231716;
    emojis_activity_sticker_33 = 2131231717;
    emojis_activity_sticker_34 = 2131231718;
    emojis_activity_sticker_35 = 2131231719;
    emojis_activity_sticker_36 = 2131231720;
    emojis_activity_sticker_37 = 2131231721;
    emojis_activity_sticker_38 = 2131231722;
    emojis_activity_sticker_39 = 2131231723;
    emojis_activity_sticker_4 = 2131231724;
    emojis_activity_sticker_40 = 2131231725;
    emojis_activity_sticker_41 = 2131231726;
    emojis_activity_sticker_42 = 2131231727;
    emojis_activity_sticker_43 = 2131231728;
    emojis_activity_sticker_44 = 2131231729;
    emojis_activity_sticker_45 = 2131231730;
    emojis_activity_sticker_46 = 2131231731;
    emojis_activity_sticker_47 = 2131231732;
    emojis_activity_sticker_48 = 2131231733;
    emojis_activity_sticker_49 = 2131231734;
    emojis_activity_sticker_5 = 2131231735;
    emojis_activity_sticker_6 = 2131231736;
    emojis_activity_sticker_7 = 2131231737;
    emojis_activity_sticker_8 = 2131231738;
    emojis_activity_sticker_9 = 2131231739;
    // Continues directly from emojis_activity_sticker_9 at 2131231739, so each emojis_ group's
    // first value is the previous group's last plus one.
    emojis_animals_nature_sticker_1 = 2131231740;
    emojis_animals_nature_sticker_10 = 2131231741;
    emojis_animals_nature_sticker_100 = 2131231742;
    emojis_animals_nature_sticker_11 = 2131231743;
    emojis_animals_nature_sticker_12 = 2131231744;
    emojis_animals_nature_sticker_13 = 2131231745;
    emojis_animals_nature_sticker_14 = 2131231746;
    emojis_animals_nature_sticker_15 = 2131231747;
    emojis_animals_nature_sticker_16 = 2131231748;
    emojis_animals_nature_sticker_17 = 2131231749;
    emojis_animals_nature_sticker_18 = 2131231750;
    emojis_animals_nature_sticker_19 = 2131231751;
    emojis_animals_nature_sticker_2 = 2131231752;
    emojis_animals_nature_sticker_20 = 2131231753;
    emojis_animals_nature_sticker_21 = 2131231754;
    emojis_animals_nature_sticker_22 = 2131231755;
    emojis_animals_nature_sticker_23 = 2131231756;
    emojis_animals_nature_sticker_24 = 2131231757;
    emojis_animals_nature_sticker_25 = 2131231758;
    emojis_animals_nature_sticker_26 = 2131231759;
    emojis_animals_nature_sticker_27 = 2131231760;
    emojis_animals_nature_sticker_28 = 2131231761;
    emojis_animals_nature_sticker_29 = 2131231762;
    emojis_animals_nature_sticker_3 = 2131231763;
    emojis_animals_nature_sticker_30 = 2131231764;
    emojis_animals_nature_sticker_31 = 2131231765;
    emojis_animals_nature_sticker_32 = 2131231766;
    emojis_animals_nature_sticker_33 = 2131231767;
    emojis_animals_nature_sticker_34 = 2131231768;
    emojis_animals_nature_sticker_35 = 2131231769;
    emojis_animals_nature_sticker_36 = 2131231770;
    emojis_animals_nature_sticker_37 = 2131231771;
    emojis_animals_nature_sticker_38 = 2131231772;
    emojis_animals_nature_sticker_39 = 2131231773;
    emojis_animals_nature_sticker_4 = 2131231774;
    emojis_animals_nature_sticker_40 = 2131231775;
    emojis_animals_nature_sticker_41 = 2131231776;
    emojis_animals_nature_sticker_42 = 2131231777;
    emojis_animals_nature_sticker_43 = 2131231778;
    emojis_animals_nature_sticker_44 = 2131231779;
    emojis_animals_nature_sticker_45 = 2131231780;
    emojis_animals_nature_sticker_46 = 2131231781;
    emojis_animals_nature_sticker_47 = 2131231782;
    emojis_animals_nature_sticker_48 = 2131231783;
    emojis_animals_nature_sticker_49 = 2131231784;
    emojis_animals_nature_sticker_5 = 2131231785;
    emojis_animals_nature_sticker_50 = 2131231786;
    emojis_animals_nature_sticker_51 = 2131231787;
    emojis_animals_nature_sticker_52 = 2131231788;
    emojis_animals_nature_sticker_53 = 2131231789;
    emojis_animals_nature_sticker_54 = 2131231790;
    emojis_animals_nature_sticker_55 = 2131231791;
    emojis_animals_nature_sticker_56 = 2131231792;
    emojis_animals_nature_sticker_57 = 2131231793;
    emojis_animals_nature_sticker_58 = 2131231794;
    emojis_animals_nature_sticker_59 = 2131231795;
    emojis_animals_nature_sticker_6 = 2131231796;
    emojis_animals_nature_sticker_60 = 2131231797;
    emojis_animals_nature_sticker_61 = 2131231798;
    emojis_animals_nature_sticker_62 = 2131231799;
    emojis_animals_nature_sticker_63 = 2131231800;
    emojis_animals_nature_sticker_64 = 2131231801;
    emojis_animals_nature_sticker_65 = 2131231802;
    emojis_animals_nature_sticker_66 = 2131231803;
    emojis_animals_nature_sticker_67 = 2131231804;
    emojis_animals_nature_sticker_68 = 2131231805;
    emojis_animals_nature_sticker_69 = 2131231806;
    emojis_animals_nature_sticker_7 = 2131231807;
    emojis_animals_nature_sticker_70 = 2131231808;
    emojis_animals_nature_sticker_71 = 2131231809;
    emojis_animals_nature_sticker_72 = 2131231810;
    emojis_animals_nature_sticker_73 = 2131231811;
    emojis_animals_nature_sticker_74 = 2131231812;
    emojis_animals_nature_sticker_75 = 2131231813;
    emojis_animals_nature_sticker_76 = 2131231814;
    emojis_animals_nature_sticker_77 = 2131231815;
    emojis_animals_nature_sticker_78 = 2131231816;
    emojis_animals_nature_sticker_79 = 2131231817;
    emojis_animals_nature_sticker_8 = 2131231818;
    emojis_animals_nature_sticker_80 = 2131231819;
    emojis_animals_nature_sticker_81 = 2131231820;
    emojis_animals_nature_sticker_82 = 2131231821;
    emojis_animals_nature_sticker_83 = 2131231822;
    emojis_animals_nature_sticker_84 = 2131231823;
    emojis_animals_nature_sticker_85 = 2131231824;
    emojis_animals_nature_sticker_86 = 2131231825;
    emojis_animals_nature_sticker_87 = 2131231826;
    emojis_animals_nature_sticker_88 = 2131231827;
    emojis_animals_nature_sticker_89 = 2131231828;
    emojis_animals_nature_sticker_9 = 2131231829;
    emojis_animals_nature_sticker_90 = 2131231830;
    emojis_animals_nature_sticker_91 = 2131231831;
    emojis_animals_nature_sticker_92 = 2131231832;
    emojis_animals_nature_sticker_93 = 2131231833;
    emojis_animals_nature_sticker_94 = 2131231834;
    emojis_animals_nature_sticker_95 = 2131231835;
    emojis_animals_nature_sticker_96 = 2131231836;
    emojis_animals_nature_sticker_97 = 2131231837;
    emojis_animals_nature_sticker_98 = 2131231838;
    emojis_animals_nature_sticker_99 = 2131231839;
    // First face value, 2131231840, one above emojis_animals_nature_sticker_99.
    emojis_face_sticker_1 = 2131231840;
    emojis_face_sticker_10 = 2131231841;
    emojis_face_sticker_100 = 2131231842;
    emojis_face_sticker_101 = 2131231843;
    emojis_face_sticker_102 = 2131231844;
    emojis_face_sticker_103 = 2131231845;
    emojis_face_sticker_104 = 2131231846;
    emojis_face_sticker_105 = 2131231847;
    emojis_face_sticker_106 = 2131231848;
    emojis_face_sticker_107 = 2131231849;
    emojis_face_sticker_108 = 2131231850;
    emojis_face_sticker_109 = 2131231851;
    emojis_face_sticker_11 = 2131231852;
    emojis_face_sticker_110 = 2131231853;
    emojis_face_sticker_111 = 2131231854;
    emojis_face_sticker_112 = 2131231855;
    emojis_face_sticker_113 = 2131231856;
    emojis_face_sticker_114 = 2131231857;
    emojis_face_sticker_115 = 2131231858;
    emojis_face_sticker_116 = 2131231859;
    emojis_face_sticker_117 = 2131231860;
    emojis_face_sticker_118 = 2131231861;
    emojis_face_sticker_119 = 2131231862;
    emojis_face_sticker_12 = 2131231863;
    emojis_face_sticker_120 = 2131231864;
    emojis_face_sticker_121 = 2131231865;
    emojis_face_sticker_122 = 2131231866;
    emojis_face_sticker_123 = 2131231867;
    emojis_face_sticker_124 = 2131231868;
    emojis_face_sticker_125 = 2131231869;
    emojis_face_sticker_126 = 2131231870;
    emojis_face_sticker_127 = 2131231871;
    emojis_face_sticker_128 = 2131231872;
    emojis_face_sticker_129 = 2131231873;
    emojis_face_sticker_13 = 2131231874;
    emojis_face_sticker_130 = 2131231875;
    emojis_face_sticker_131 = 2131231876;
    emojis_face_sticker_132 = 2131231877;
    emojis_face_sticker_133 = 2131231878;
    emojis_face_sticker_134 = 2131231879;
    emojis_face_sticker_135 = 2131231880;
    emojis_face_sticker_136 = 2131231881;
    emojis_face_sticker_137 = 2131231882;
    emojis_face_sticker_138 = 2131231883;
    // The 45th face value, 2131231884: _1, _10, ten _100s, _11, ten _110s, _12, ten _120s and _13
    // come first, 44 names in all.
    emojis_face_sticker_139 = 2131231884;
    emojis_face_sticker_14 = 2131231885;
    emojis_face_sticker_15 = 2131231886;
    emojis_face_sticker_16 = 2131231887;
    emojis_face_sticker_17 = 2131231888;
    emojis_face_sticker_18 = 2131231889;
    emojis_face_sticker_19 = 2131231890;
    emojis_face_sticker_2 = 2131231891;
    emojis_face_sticker_20 = 2131231892;
    emojis_face_sticker_21 = 2131231893;
    emojis_face_sticker_22 = 2131231894;
    emojis_face_sticker_23 = 2131231895;
    emojis_face_sticker_24 = 2131231896;
    emojis_face_sticker_25 = 2131231897;
    emojis_face_sticker_26 = 2131231898;
    emojis_face_sticker_27 = 2131231899;
    emojis_face_sticker_28 = 2131231900;
    emojis_face_sticker_29 = 2131231901;
    emojis_face_sticker_3 = 2131231902;
    emojis_face_sticker_30 = 2131231903;
    emojis_face_sticker_31 = 2131231904;
    emojis_face_sticker_32 = 2131231905;
    emojis_face_sticker_33 = 2131231906;
    emojis_face_sticker_34 = 2131231907;
    emojis_face_sticker_35 = 2131231908;
    emojis_face_sticker_36 = 2131231909;
    emojis_face_sticker_37 = 2131231910;
    emojis_face_sticker_38 = 2131231911;
    emojis_face_sticker_39 = 2131231912;
    emojis_face_sticker_4 = 2131231913;
    emojis_face_sticker_40 = 2131231914;
    emojis_face_sticker_41 = 2131231915;
    emojis_face_sticker_42 = 2131231916;
    emojis_face_sticker_43 = 2131231917;
    emojis_face_sticker_44 = 2131231918;
    emojis_face_sticker_45 = 2131231919;
    emojis_face_sticker_46 = 2131231920;
    emojis_face_sticker_47 = 2131231921;
    emojis_face_sticker_48 = 2131231922;
    emojis_face_sticker_49 = 2131231923;
    emojis_face_sticker_5 = 2131231924;
    emojis_face_sticker_50 = 2131231925;
    emojis_face_sticker_51 = 2131231926;
    emojis_face_sticker_52 = 2131231927;
    emojis_face_sticker_53 = 2131231928;
    emojis_face_sticker_54 = 2131231929;
    emojis_face_sticker_55 = 2131231930;
    emojis_face_sticker_56 = 2131231931;
    emojis_face_sticker_57 = 2131231932;
    emojis_face_sticker_58 = 2131231933;
    emojis_face_sticker_59 = 2131231934;
    emojis_face_sticker_6 = 2131231935;
    emojis_face_sticker_60 = 2131231936;
    emojis_face_sticker_61 = 2131231937;
    emojis_face_sticker_62 = 2131231938;
    emojis_face_sticker_63 = 2131231939;
    emojis_face_sticker_64 = 2131231940;
    emojis_face_sticker_65 = 2131231941;
    emojis_face_sticker_66 = 2131231942;
    emojis_face_sticker_67 = 2131231943;
    emojis_face_sticker_68 = 2131231944;
    emojis_face_sticker_69 = 2131231945;
    emojis_face_sticker_7 = 2131231946;
    emojis_face_sticker_70 = 2131231947;
    emojis_face_sticker_71 = 2131231948;
    emojis_face_sticker_72 = 2131231949;
    emojis_face_sticker_73 = 2131231950;
    emojis_face_sticker_74 = 2131231951;
    emojis_face_sticker_75 = 2131231952;
    emojis_face_sticker_76 = 2131231953;
    emojis_face_sticker_77 = 2131231954;
    emojis_face_sticker_78 = 2131231955;
    emojis_face_sticker_79 = 2131231956;
    emojis_face_sticker_8 = 2131231957;
    emojis_face_sticker_80 = 2131231958;
    emojis_face_sticker_81 = 2131231959;
    emojis_face_sticker_82 = 2131231960;
    emojis_face_sticker_83 = 2131231961;
    emojis_face_sticker_84 = 2131231962;
    emojis_face_sticker_85 = 2131231963;
    emojis_face_sticker_86 = 2131231964;
    emojis_face_sticker_87 = 2131231965;
    emojis_face_sticker_88 = 2131231966;
    emojis_face_sticker_89 = 2131231967;
    emojis_face_sticker_9 = 2131231968;
    emojis_face_sticker_90 = 2131231969;
    emojis_face_sticker_91 = 2131231970;
    emojis_face_sticker_92 = 2131231971;
    emojis_face_sticker_93 = 2131231972;
    emojis_face_sticker_94 = 2131231973;
    emojis_face_sticker_95 = 2131231974;
    emojis_face_sticker_96 = 2131231975;
    emojis_face_sticker_97 = 2131231976;
    emojis_face_sticker_98 = 2131231977;
    emojis_face_sticker_99 = 2131231978;
    // Flags begin at 2131231979, one above the last face value.
    emojis_flags_sticker_1 = 2131231979;
    emojis_flags_sticker_10 = 2131231980;
    emojis_flags_sticker_11 = 2131231981;
    emojis_flags_sticker_12 = 2131231982;
    emojis_flags_sticker_13 = 2131231983;
    emojis_flags_sticker_14 = 2131231984;
    emojis_flags_sticker_15 = 2131231985;
    emojis_flags_sticker_16 = 2131231986;
    emojis_flags_sticker_17 = 2131231987;
    emojis_flags_sticker_18 = 2131231988;
    emojis_flags_sticker_19 = 2131231989;
    emojis_flags_sticker_2 = 2131231990;
    emojis_flags_sticker_20 = 2131231991;
    emojis_flags_sticker_21 = 2131231992;
    emojis_flags_sticker_22 = 2131231993;
    emojis_flags_sticker_23 = 2131231994;
    emojis_flags_sticker_24 = 2131231995;
    emojis_flags_sticker_25 = 2131231996;
    emojis_flags_sticker_26 = 2131231997;
    emojis_flags_sticker_27 = 2131231998;
    emojis_flags_sticker_28 = 2131231999;
    emojis_flags_sticker_29 = 2131232000;
    emojis_flags_sticker_3 = 2131232001;
    emojis_flags_sticker_30 = 2131232002;
    emojis_flags_sticker_31 = 2131232003;
    emojis_flags_sticker_32 = 2131232004;
    emojis_flags_sticker_33 = 2131232005;
    emojis_flags_sticker_34 = 2131232006;
    emojis_flags_sticker_35 = 2131232007;
    emojis_flags_sticker_36 = 2131232008;
    emojis_flags_sticker_37 = 2131232009;
    emojis_flags_sticker_38 = 2131232010;
    emojis_flags_sticker_39 = 2131232011;
    emojis_flags_sticker_4 = 2131232012;
    emojis_flags_sticker_40 = 2131232013;
    emojis_flags_sticker_41 = 2131232014;
    emojis_flags_sticker_42 = 2131232015;
    emojis_flags_sticker_43 = 2131232016;
    emojis_flags_sticker_44 = 2131232017;
    emojis_flags_sticker_45 = 2131232018;
    emojis_flags_sticker_46 = 2131232019;
    emojis_flags_sticker_47 = 2131232020;
    emojis_flags_sticker_48 = 2131232021;
    emojis_flags_sticker_49 = 2131232022;
    emojis_flags_sticker_5 = 2131232023;
    emojis_flags_sticker_50 = 2131232024;
    emojis_flags_sticker_51 = 2131232025;
    emojis_flags_sticker_52 = 2131232026;
    emojis_flags_sticker_53 = 2131232027;
    emojis_flags_sticker_54 = 2131232028;
    emojis_flags_sticker_55 = 2131232029;
    emojis_flags_sticker_56 = 2131232030;
    emojis_flags_sticker_57 = 2131232031;
    emojis_flags_sticker_58 = 2131232032;
    emojis_flags_sticker_59 = 2131232033;
    emojis_flags_sticker_6 = 2131232034;
    emojis_flags_sticker_60 = 2131232035;
    emojis_flags_sticker_61 = 2131232036;
    emojis_flags_sticker_62 = 2131232037;
    emojis_flags_sticker_63 = 2131232038;
    emojis_flags_sticker_64 = 2131232039;
    emojis_flags_sticker_65 = 2131232040;
    emojis_flags_sticker_66 = 2131232041;
    emojis_flags_sticker_67 = 2131232042;
    emojis_flags_sticker_68 = 2131232043;
    emojis_flags_sticker_69 = 2131232044;
    emojis_flags_sticker_7 = 2131232045;
    emojis_flags_sticker_70 = 2131232046;
    emojis_flags_sticker_71 = 2131232047;
    emojis_flags_sticker_72 = 2131232048;
    emojis_flags_sticker_73 = 2131232049;
    emojis_flags_sticker_74 = 2131232050;
    emojis_flags_sticker_75 = 2131232051;
    emojis_flags_sticker_76 = 2131232052;
    emojis_flags_sticker_77 = 2131232053;
    emojis_flags_sticker_78 = 2131232054;
    emojis_flags_sticker_79 = 2131232055;
    emojis_flags_sticker_8 = 2131232056;
    emojis_flags_sticker_9 = 2131232057;
    // Food_drink begins at 2131232058. Its 36 assignments stop at _9, 2131232093.
    emojis_food_drink_sticker_1 = 2131232058;
    emojis_food_drink_sticker_10 = 2131232059;
    emojis_food_drink_sticker_11 = 2131232060;
    emojis_food_drink_sticker_12 = 2131232061;
    emojis_food_drink_sticker_13 = 2131232062;
    emojis_food_drink_sticker_14 = 2131232063;
    emojis_food_drink_sticker_15 = 2131232064;
    emojis_food_drink_sticker_16 = 2131232065;
    emojis_food_drink_sticker_17 = 2131232066;
    emojis_food_drink_sticker_18 = 2131232067;
    emojis_food_drink_sticker_19 = 2131232068;
    emojis_food_drink_sticker_2 = 2131232069;
    emojis_food_drink_sticker_20 = 2131232070;
    emojis_food_drink_sticker_21 = 2131232071;
    emojis_food_drink_sticker_22 = 2131232072;
    emojis_food_drink_sticker_23 = 2131232073;
    emojis_food_drink_sticker_24 = 2131232074;
    emojis_food_drink_sticker_25 = 2131232075;
    emojis_food_drink_sticker_26 = 2131232076;
    emojis_food_drink_sticker_27 = 2131232077;
    emojis_food_drink_sticker_28 = 2131232078;
    emojis_food_drink_sticker_29 = 2131232079;
    emojis_food_drink_sticker_3 = 2131232080;
    emojis_food_drink_sticker_30 = 2131232081;
    emojis_food_drink_sticker_31 = 2131232082;
    emojis_food_drink_sticker_32 = 2131232083;
    emojis_food_drink_sticker_33 = 2131232084;
    emojis_food_drink_sticker_34 = 2131232085;
    emojis_food_drink_sticker_35 = 2131232086;
    emojis_food_drink_sticker_36 = 2131232087;
    emojis_food_drink_sticker_37 = 2131232088;
    emojis_food_drink_sticker_38 = 2131232089;
    emojis_food_drink_sticker_4 = 2131232090;
    emojis_food_drink_sticker_5 = 2131232091;
    // Assigned 2131232092 right after _5's 2131232091. Assignments for suffixes 6 and 7 would have
    // no field to target.
    emojis_food_drink_sticker_8 = 2131232092;
    emojis_food_drink_sticker_9 = 2131232093;
    // Objects begin at 2131232094, continuing without a gap.
    emojis_objects_sticker_1 = 2131232094;
    emojis_objects_sticker_10 = 2131232095;
    emojis_objects_sticker_11 = 2131232096;
    emojis_objects_sticker_12 = 2131232097;
    emojis_objects_sticker_13 = 2131232098;
    emojis_objects_sticker_14 = 2131232099;
    emojis_objects_sticker_15 = 2131232100;
    emojis_objects_sticker_16 = 2131232101;
    emojis_objects_sticker_17 = 2131232102;
    emojis_objects_sticker_18 = 2131232103;
    emojis_objects_sticker_19 = 2131232104;
    emojis_objects_sticker_2 = 2131232105;
    emojis_objects_sticker_20 = 2131232106;
    emojis_objects_sticker_21 = 2131232107;
    emojis_objects_sticker_22 = 2131232108;
    emojis_objects_sticker_23 = 2131232109;
    emojis_objects_sticker_24 = 2131232110;
    emojis_objects_sticker_25 = 2131232111;
    emojis_objects_sticker_26 = 2131232112;
    emojis_objects_sticker_27 = 2131232113;
    emojis_objects_sticker_28 = 2131232114;
    emojis_objects_sticker_29 = 2131232115;
    emojis_objects_sticker_3 = 2131232116;
    emojis_objects_sticker_30 = 2131232117;
    emojis_objects_sticker_31 = 2131232118;
    emojis_objects_sticker_32 = 2131232119;
    emojis_objects_sticker_33 = 2131232120;
    emojis_objects_sticker_34 = 2131232121;
    emojis_objects_sticker_35 = 2131232122;
    emojis_objects_sticker_36 = 2131232123;
    emojis_objects_sticker_37 = 2131232124;
    emojis_objects_sticker_38 = 2131232125;
    emojis_objects_sticker_39 = 2131232126;
    emojis_objects_sticker_4 = 2131232127;
    emojis_objects_sticker_40 = 2131232128;
    emojis_objects_sticker_41 = 2131232129;
    emojis_objects_sticker_42 = 2131232130;
    emojis_objects_sticker_43 = 2131232131;
    emojis_objects_sticker_44 = 2131232132;
    emojis_objects_sticker_5 = 2131232133;
    emojis_objects_sticker_6 = 2131232134;
    emojis_objects_sticker_7 = 2131232135;
    emojis_objects_sticker_8 = 2131232136;
    emojis_objects_sticker_9 = 2131232137;
    // Symbols begin at 2131232138. The group's 85 values end at 2131232222.
    emojis_symbols_sticker_1 = 2131232138;
    emojis_symbols_sticker_10 = 2131232139;
    emojis_symbols_sticker_11 = 2131232140;
    emojis_symbols_sticker_12 = 2131232141;
    emojis_symbols_sticker_13 = 2131232142;
    emojis_symbols_sticker_14 = 2131232143;
    emojis_symbols_sticker_15 = 2131232144;
    emojis_symbols_sticker_16 = 2131232145;
    emojis_symbols_sticker_17 = 2131232146;
    emojis_symbols_sticker_18 = 2131232147;
    emojis_symbols_sticker_19 = 2131232148;
    emojis_symbols_sticker_2 = 2131232149;
    emojis_symbols_sticker_20 = 2131232150;
    emojis_symbols_sticker_21 = 2131232151;
    emojis_symbols_sticker_22 = 2131232152;
    emojis_symbols_sticker_23 = 2131232153;
    emojis_symbols_sticker_24 = 2131232154;
    emojis_symbols_sticker_25 = 2131232155;
    emojis_symbols_sticker_26 = 2131232156;
    emojis_symbols_sticker_27 = 2131232157;
    emojis_symbols_sticker_28 = 2131232158;
    emojis_symbols_sticker_29 = 2131232159;
    emojis_symbols_sticker_3 = 2131232160;
    emojis_symbols_sticker_30 = 2131232161;
    emojis_symbols_sticker_31 = 2131232162;
    emojis_symbols_sticker_32 = 2131232163;
    emojis_symbols_sticker_33 = 2131232164;
    emojis_symbols_sticker_34 = 2131232165;
    emojis_symbols_sticker_35 = 2131232166;
    emojis_symbols_sticker_36 = 2131232167;
    emojis_symbols_sticker_37 = 2131232168;
    emojis_symbols_sticker_38 = 2131232169;
    emojis_symbols_sticker_39 = 2131232170;
    emojis_symbols_sticker_4 = 2131232171;
    emojis_symbols_sticker_40 = 2131232172;
    emojis_symbols_sticker_41 = 2131232173;
    emojis_symbols_sticker_42 = 2131232174;
    emojis_symbols_sticker_43 = 2131232175;
    emojis_symbols_sticker_44 = 2131232176;
    emojis_symbols_sticker_45 = 2131232177;
    emojis_symbols_sticker_46 = 2131232178;
    emojis_symbols_sticker_47 = 2131232179;
    emojis_symbols_sticker_48 = 2131232180;
    emojis_symbols_sticker_49 = 2131232181;
    emojis_symbols_sticker_5 = 2131232182;
    emojis_symbols_sticker_50 = 2131232183;
    emojis_symbols_sticker_51 = 2131232184;
    emojis_symbols_sticker_52 = 2131232185;
    emojis_symbols_sticker_53 = 2131232186;
    emojis_symbols_sticker_54 = 2131232187;
    emojis_symbols_sticker_55 = 2131232188;
    emojis_symbols_sticker_56 = 2131232189;
    emojis_symbols_sticker_57 = 2131232190;
    emojis_symbols_sticker_58 = 2131232191;
    emojis_symbols_sticker_59 = 2131232192;
    emojis_symbols_sticker_6 = 2131232193;
    emojis_symbols_sticker_60 = 2131232194;
    emojis_symbols_sticker_61 = 2131232195;
    emojis_symbols_sticker_62 = 2131232196;
    emojis_symbols_sticker_63 = 2131232197;
    emojis_symbols_sticker_64 = 2131232198;
    emojis_symbols_sticker_65 = 2131232199;
    emojis_symbols_sticker_66 = 2131232200;
    emojis_symbols_sticker_67 = 2131232201;
    emojis_symbols_sticker_68 = 2131232202;
    emojis_symbols_sticker_69 = 2131232203;
    emojis_symbols_sticker_7 = 2131232204;
    emojis_symbols_sticker_70 = 2131232205;
    emojis_symbols_sticker_71 = 2131232206;
    emojis_symbols_sticker_72 = 2131232207;
    emojis_symbols_sticker_73 = 2131232208;
    emojis_symbols_sticker_74 = 2131232209;
    emojis_symbols_sticker_75 = 2131232210;
    emojis_symbols_sticker_76 = 2131232211;
    emojis_symbols_sticker_77 = 2131232212;
    emojis_symbols_sticker_78 = 2131232213;
    emojis_symbols_sticker_79 = 2131232214;
    emojis_symbols_sticker_8 = 2131232215;
    emojis_symbols_sticker_80 = 2131232216;
    emojis_symbols_sticker_81 = 2131232217;
    emojis_symbols_sticker_82 = 2131232218;
    emojis_symbols_sticker_83 = 2131232219;
    emojis_symbols_sticker_84 = 2131232220;
    emojis_symbols_sticker_85 = 2131232221;
    emojis_symbols_sticker_9 = 2131232222;
    // Travel_places begin at 2131232223 and take 58 values.
    emojis_travel_places_sticker_1 = 2131232223;
    emojis_travel_places_sticker_10 = 2131232224;
    emojis_travel_places_sticker_11 = 2131232225;
    emojis_travel_places_sticker_12 = 2131232226;
    emojis_travel_places_sticker_13 = 2131232227;
    emojis_travel_places_sticker_14 = 2131232228;
    emojis_travel_places_sticker_15 = 2131232229;
    emojis_travel_places_sticker_16 = 2131232230;
    emojis_travel_places_sticker_17 = 2131232231;
    emojis_travel_places_sticker_18 = 2131232232;
    emojis_travel_places_sticker_19 = 2131232233;
    emojis_travel_places_sticker_2 = 2131232234;
    emojis_travel_places_sticker_20 = 2131232235;
    emojis_travel_places_sticker_21 = 2131232236;
    emojis_travel_places_sticker_22 = 2131232237;
    emojis_travel_places_sticker_23 = 2131232238;
    emojis_travel_places_sticker_24 = 2131232239;
    emojis_travel_places_sticker_25 = 2131232240;
    emojis_travel_places_sticker_26 = 2131232241;
    emojis_travel_places_sticker_27 = 2131232242;
    emojis_travel_places_sticker_28 = 2131232243;
    emojis_travel_places_sticker_29 = 2131232244;
    emojis_travel_places_sticker_3 = 2131232245;
    emojis_travel_places_sticker_30 = 2131232246;
    // Assigned 2131232247, one above _30, carrying the group across the jump from suffix 30 to 33.
    emojis_travel_places_sticker_33 = 2131232247;
    emojis_travel_places_sticker_34 = 2131232248;
    emojis_travel_places_sticker_35 = 2131232249;
    emojis_travel_places_sticker_36 = 2131232250;
    emojis_travel_places_sticker_37 = 2131232251;
    emojis_travel_places_sticker_38 = 2131232252;
    emojis_travel_places_sticker_39 = 2131232253;
    emojis_travel_places_sticker_4 = 2131232254;
    emojis_travel_places_sticker_40 = 2131232255;
    emojis_travel_places_sticker_41 = 2131232256;
    emojis_travel_places_sticker_42 = 2131232257;
    emojis_travel_places_sticker_43 = 2131232258;
    emojis_travel_places_sticker_44 = 2131232259;
    emojis_travel_places_sticker_45 = 2131232260;
    emojis_travel_places_sticker_46 = 2131232261;
    emojis_travel_places_sticker_47 = 2131232262;
    emojis_travel_places_sticker_48 = 2131232263;
    emojis_travel_places_sticker_49 = 2131232264;
    emojis_travel_places_sticker_5 = 2131232265;
    emojis_travel_places_sticker_50 = 2131232266;
    emojis_travel_places_sticker_51 = 2131232267;
    emojis_travel_places_sticker_52 = 2131232268;
    emojis_travel_places_sticker_53 = 2131232269;
    emojis_travel_places_sticker_54 = 2131232270;
    emojis_travel_places_sticker_55 = 2131232271;
    emojis_travel_places_sticker_56 = 2131232272;
    emojis_travel_places_sticker_57 = 2131232273;
    emojis_travel_places_sticker_58 = 2131232274;
    emojis_travel_places_sticker_59 = 2131232275;
    emojis_travel_places_sticker_6 = 2131232276;
    emojis_travel_places_sticker_60 = 2131232277;
    emojis_travel_places_sticker_7 = 2131232278;
    emojis_travel_places_sticker_8 = 2131232279;
    // Closes the unbroken run from 2131231690 at 2131232280. The values that follow resume at
    // 2131232292.
    emojis_travel_places_sticker_9 = 2131232280;
    // Grime_art starts at 2131232292, leaving 2131232281 through 2131232291 to no field. The
    // literal ic_ fields declared after grime_art sit above it, from 2131232330 on.
    grime_art_sticker_1 = 2131232292;
    grime_art_sticker_10 = 2131232293;
    grime_art_sticker_11 = 2131232294;
    grime_art_sticker_12 = 2131232295;
    grime_art_sticker_13 = 2131232296;
    grime_art_sticker_14 = 2131232297;
    grime_art_sticker_15 = 2131232298;
    grime_art_sticker_16 = 2131232299;
    grime_art_sticker_17 = 2131232300;
    grime_art_sticker_18 = 2131232301;
    grime_art_sticker_19 = 2131232302;
    grime_art_sticker_2 = 2131232303;
    grime_art_sticker_20 = 2131232304;
    grime_art_sticker_21 = 2131232305;
    grime_art_sticker_22 = 2131232306;
    grime_art_sticker_23 = 2131232307;
    grime_art_sticker_24 = 2131232308;
    grime_art_sticker_25 = 2131232309;
    grime_art_sticker_26 = 2131232310;
    grime_art_sticker_27 = 2131232311;
    grime_art_sticker_28 = 2131232312;
    grime_art_sticker_29 = 2131232313;
    grime_art_sticker_3 = 2131232314;
    grime_art_sticker_30 = 2131232315;
    grime_art_sticker_4 = 2131232316;
    grime_art_sticker_5 = 2131232317;
    grime_art_sticker_6 = 2131232318;
    grime_art_sticker_7 = 2131232319;
    grime_art_sticker_8 = 2131232320;
    grime_art_sticker_9 = 2131232321;
    // Love_air1 starts at 2131232597, above ic_search_black_24 at 2131232512, the largest literal
    // below it.
    love_air1_1 = 2131232597;
    love_air1_10 = 2131232598;
    love_air1_11 = 2131232599;
    love_air1_12 = 2131232600;
    love_air1_13 = 2131232601;
    love_air1_14 = 2131232602;
    love_air1_15 = 2131232603;
    love_air1_16 = 2131232604;
    love_air1_17 = 2131232605;
    love_air1_18 = 2131232606;
    love_air1_19 = 2131232607;
    love_air1_2 = 2131232608;
    love_air1_20 = 2131232609;
    love_air1_21 = 2131232610;
    love_air1_22 = 2131232611;
    love_air1_23 = 2131232612;
    love_air1_24 = 2131232613;
    love_air1_25 = 2131232614;
    love_air1_26 = 2131232615;
    love_air1_27 = 2131232616;
    love_air1_28 = 2131232617;
    love_air1_29 = 2131232618;
    love_air1_3 = 2131232619;
    love_air1_30 = 2131232620;
    love_air1_4 = 2131232621;
    love_air1_5 = 2131232622;
    love_air1_6 = 2131232623;
    love_air1_7 = 2131232624;
    love_air1_8 = 2131232625;
    love_air1_9 = 2131232626;
    // Watercolor1 starts at 2131233275, above tooltip_frame_light's 2131233083, making these the
    // highest values assigned anywhere in the class.
    watercolor1_sticker_1 = 2131233275;
    watercolor1_sticker_10 = 2131233276;
    watercolor1_sticker_11 = 2131233277;
    watercolor1_sticker_12 = 2131233278;
    watercolor1_sticker_13 = 2131233279;
    watercolor1_sticker_14 = 2131233280;
    watercolor1_sticker_15 = 2131233281;
    watercolor1_sticker_16 = 2131233282;
    watercolor1_sticker_17 = 2131233283;
    watercolor1_sticker_18 = 2131233284;
    watercolor1_sticker_19 = 2131233285;
    watercolor1_sticker_2 = 2131233286;
    watercolor1_sticker_20 = 2131233287;
    watercolor1_sticker_21 = 2131233288;
    watercolor1_sticker_22 = 2131233289;
    watercolor1_sticker_23 = 2131233290;
    watercolor1_sticker_24 = 2131233291;
    watercolor1_sticker_25 = 2131233292;
    watercolor1_sticker_26 = 2131233293;
    watercolor1_sticker_27 = 2131233294;
    watercolor1_sticker_28 = 2131233295;
    watercolor1_sticker_29 = 2131233296;
    watercolor1_sticker_3 = 2131233297;
    watercolor1_sticker_30 = 2131233298;
    watercolor1_sticker_4 = 2131233299;
    watercolor1_sticker_5 = 2131233300;
    watercolor1_sticker_6 = 2131233301;
    watercolor1_sticker_7 = 2131233302;
    watercolor1_sticker_8 = 2131233303;
    // Final assignment. When it completes, class initialization ends, and Java makes all 849
    // values visible to any thread that then uses the class. Before that point the blank finals
    // would read as 0, but the block calls nothing that could read them early.
    watercolor1_sticker_9 = 2131233304;
  }
}
