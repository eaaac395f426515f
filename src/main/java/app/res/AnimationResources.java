/*
 * Holds a fixed table of int identifiers, one per animation or animator definition, as
 * compile-time constants with no methods or state.
 */
package app.res;

/**
 * Declared final with only static constants, so it cannot be subclassed and callers read the
 * values straight from the class.
 */
public final class AnimationResources {
	/**
	 * All 34 values share the upper half 0x7f02 and number the lower half consecutively from
	 * 0x0000 to 0x0021, so every name gets a distinct value; fragment_fade_enter, for example, is
	 * 0x7f020000 plus 5. Being constant expressions, these are copied into referencing classes at
	 * compile time.
	 */
	public static final int
			design_appbar_state_list_animator = 0x7f020000,
			design_fab_hide_motion_spec = 0x7f020001,
			design_fab_show_motion_spec = 0x7f020002,
			fragment_close_enter = 0x7f020003,
			fragment_close_exit = 0x7f020004,
			fragment_fade_enter = 0x7f020005,
			fragment_fade_exit = 0x7f020006,
			fragment_open_enter = 0x7f020007,
			fragment_open_exit = 0x7f020008,
			m3_appbar_state_list_animator = 0x7f020009,
			m3_btn_elevated_btn_state_list_anim = 0x7f02000a,
			m3_btn_state_list_anim = 0x7f02000b,
			m3_card_elevated_state_list_anim = 0x7f02000c,
			m3_card_state_list_anim = 0x7f02000d,
			m3_chip_state_list_anim = 0x7f02000e,
			m3_elevated_chip_state_list_anim = 0x7f02000f,
			m3_extended_fab_change_size_collapse_motion_spec = 0x7f020010,
			m3_extended_fab_change_size_expand_motion_spec = 0x7f020011,
			m3_extended_fab_hide_motion_spec = 0x7f020012,
			m3_extended_fab_show_motion_spec = 0x7f020013,
			m3_extended_fab_state_list_animator = 0x7f020014,
			mtrl_btn_state_list_anim = 0x7f020015,
			mtrl_btn_unelevated_state_list_anim = 0x7f020016,
			mtrl_card_state_list_anim = 0x7f020017,
			mtrl_chip_state_list_anim = 0x7f020018,
			mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020019,
			mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001a,
			mtrl_extended_fab_hide_motion_spec = 0x7f02001b,
			mtrl_extended_fab_show_motion_spec = 0x7f02001c,
			mtrl_extended_fab_state_list_animator = 0x7f02001d,
			mtrl_fab_hide_motion_spec = 0x7f02001e,
			mtrl_fab_show_motion_spec = 0x7f02001f,
			mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020,
			mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;
}
