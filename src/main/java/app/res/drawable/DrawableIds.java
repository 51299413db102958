/*
 * Gives each named drawable an int identifier as a public static final field, so other code can
 * pass or compare ids by name instead of by raw number. Every value but one is a constant
 * expression that is copied into callers when they compile; seslw_indicator_dot alone is set by
 * the static initializer at the end and is read from the field at run time. There are no methods
 * and no mutable state. The values rise strictly in declaration order, so no two fields hold the
 * same number.
 */
package app.res.drawable;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so the compiler supplies
 * a public no-argument one, but code reads these static fields directly and never needs an
 * instance. Keep each field's value unique, since two names sharing a number could not be told
 * apart by code that compares ids.
 */
public final class DrawableIds {
    /**
     * Each initializer here is a literal, which makes the field a compile-time constant. javac
     * writes the number itself into every class that reads it, so a changed value reaches callers
     * only after they are recompiled as well. Such fields may also serve as switch case labels and
     * as annotation element values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08006f;
    public static final int abc_action_bar_item_background_material = 0x7f080070;
    public static final int abc_btn_borderless_material = 0x7f080071;
    public static final int abc_btn_check_material = 0x7f080072;
    public static final int abc_btn_check_material_anim = 0x7f080073;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080074;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080075;
    public static final int abc_btn_colored_material = 0x7f080076;
    public static final int abc_btn_default_mtrl_shape = 0x7f080077;
    public static final int abc_btn_radio_material = 0x7f080078;
    public static final int abc_btn_radio_material_anim = 0x7f080079;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08007a;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08007b;
    /**
     * Names ending in digit groups, such as _00001 and _00012, are separate fields with their own
     * values, and they continue from the radio entries just above without a gap.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08007c;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08007d;
    public static final int abc_cab_background_internal_bg = 0x7f08007e;
    public static final int abc_cab_background_top_material = 0x7f08007f;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080080;
    public static final int abc_control_background_material = 0x7f080081;
    public static final int abc_edit_text_material = 0x7f080082;
    public static final int abc_ic_ab_back_material = 0x7f080083;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080084;
    public static final int abc_ic_clear_material = 0x7f080085;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080086;
    public static final int abc_ic_go_search_api_material = 0x7f080087;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080088;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080089;
    public static final int abc_ic_menu_overflow_material = 0x7f08008a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08008b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08008c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08008d;
    public static final int abc_ic_search_api_material = 0x7f08008e;
    public static final int abc_ic_voice_search_api_material = 0x7f08008f;
    public static final int abc_item_background_holo_dark = 0x7f080090;
    public static final int abc_item_background_holo_light = 0x7f080091;
    public static final int abc_list_divider_material = 0x7f080092;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080093;
    public static final int abc_list_focused_holo = 0x7f080094;
    public static final int abc_list_longpressed_holo = 0x7f080095;
    public static final int abc_list_pressed_holo_dark = 0x7f080096;
    public static final int abc_list_pressed_holo_light = 0x7f080097;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080098;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080099;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08009a;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08009b;
    public static final int abc_list_selector_holo_dark = 0x7f08009c;
    public static final int abc_list_selector_holo_light = 0x7f08009d;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08009e;
    public static final int abc_popup_background_mtrl_mult = 0x7f08009f;
    public static final int abc_ratingbar_indicator_material = 0x7f0800a0;
    public static final int abc_ratingbar_material = 0x7f0800a1;
    public static final int abc_ratingbar_small_material = 0x7f0800a2;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800a3;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800a4;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800a5;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800a6;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800a7;
    public static final int abc_seekbar_thumb_material = 0x7f0800a8;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800a9;
    public static final int abc_seekbar_track_material = 0x7f0800aa;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800ab;
    public static final int abc_spinner_textfield_background_material = 0x7f0800ac;
    public static final int abc_star_black_48dp = 0x7f0800ad;
    public static final int abc_star_half_black_48dp = 0x7f0800ae;
    public static final int abc_switch_thumb_material = 0x7f0800af;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800b0;
    public static final int abc_tab_indicator_material = 0x7f0800b1;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800b2;
    public static final int abc_text_cursor_material = 0x7f0800b3;
    /**
     * Each handle position, left, middle and right, has three fields: a plain one followed by
     * _dark and _light variants. The three take consecutive values, so the nine handle fields run
     * from 0x7f0800b4 to 0x7f0800bc.
     */
    public static final int abc_text_select_handle_left_mtrl = 0x7f0800b4;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0800b5;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800b6;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f0800b7;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800b8;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800b9;
    public static final int abc_text_select_handle_right_mtrl = 0x7f0800ba;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800bb;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800bc;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800bd;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800be;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800bf;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800c0;
    public static final int abc_textfield_search_material = 0x7f0800c1;
    public static final int abc_vector_test = 0x7f0800c2;
    /**
     * The values jump here from 0x7f0800c2 to 0x7f0800cd, and no field in this class holds the
     * numbers in between. Code must not assume the ids form one unbroken run, or compute one id by
     * adding an offset to another.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800cd;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ce;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800cf;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d0;
    public static final int btn_radio_off_mtrl = 0x7f0800d1;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800d2;
    public static final int btn_radio_on_mtrl = 0x7f0800d3;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800d4;
    /**
     * Another gap comes before this group, which starts at 0x7f080184 after the btn group ends at
     * 0x7f0800d4. From there the group runs without a break through 0x7f08018f.
     */
    public static final int notification_action_background = 0x7f080184;
    public static final int notification_bg = 0x7f080185;
    public static final int notification_bg_low = 0x7f080186;
    public static final int notification_bg_low_normal = 0x7f080187;
    public static final int notification_bg_low_pressed = 0x7f080188;
    public static final int notification_bg_normal = 0x7f080189;
    public static final int notification_bg_normal_pressed = 0x7f08018a;
    public static final int notification_icon_background = 0x7f08018b;
    public static final int notification_template_icon_bg = 0x7f08018c;
    public static final int notification_template_icon_low_bg = 0x7f08018d;
    public static final int notification_tile_bg = 0x7f08018e;
    public static final int notify_panel_notification_icon_bg = 0x7f08018f;
    /**
     * The seslw fields span 0x7f0801a0 to 0x7f080203 but are not contiguous. No field holds
     * 0x7f0801d0, 0x7f0801d5 to 0x7f0801d8, 0x7f0801ed, 0x7f0801ee, or 0x7f0801fe to 0x7f080200.
     */
    public static final int seslw_alert_dialog_button_bar_background = 0x7f0801a0;
    public static final int seslw_bottom_left_round = 0x7f0801a1;
    public static final int seslw_bottom_right_round = 0x7f0801a2;
    public static final int seslw_btn_bottom = 0x7f0801a3;
    public static final int seslw_btn_bottom_background = 0x7f0801a4;
    public static final int seslw_btn_buttonbar_shape = 0x7f0801a5;
    /**
     * A base name comes first, followed by variants with suffixes. Each variant is its own field
     * with its own value, and callers pick among them by name, not by arithmetic on the numbers.
     */
    public static final int seslw_btn_check = 0x7f0801a6;
    public static final int seslw_btn_check_off = 0x7f0801a7;
    public static final int seslw_btn_check_off_disable = 0x7f0801a8;
    public static final int seslw_btn_check_off_on = 0x7f0801a9;
    public static final int seslw_btn_check_on = 0x7f0801aa;
    public static final int seslw_btn_check_on_disable = 0x7f0801ab;
    public static final int seslw_btn_check_on_off = 0x7f0801ac;
    public static final int seslw_btn_check_small = 0x7f0801ad;
    public static final int seslw_btn_colored = 0x7f0801ae;
    public static final int seslw_btn_colored_background = 0x7f0801af;
    public static final int seslw_btn_contained = 0x7f0801b0;
    public static final int seslw_btn_contained_background = 0x7f0801b1;
    public static final int seslw_btn_default = 0x7f0801b2;
    public static final int seslw_btn_default_background = 0x7f0801b3;
    public static final int seslw_btn_default_mask = 0x7f0801b4;
    /**
     * The image and list selectmode groups repeat one pattern of six names: a base check field and
     * five suffixed variants. In each group the six values are consecutive, and
     * seslw_btn_indepth_icon sits between the two groups.
     */
    public static final int seslw_btn_image_selectmode_check = 0x7f0801b5;
    public static final int seslw_btn_image_selectmode_check_off = 0x7f0801b6;
    public static final int seslw_btn_image_selectmode_check_off_on = 0x7f0801b7;
    public static final int seslw_btn_image_selectmode_check_on = 0x7f0801b8;
    public static final int seslw_btn_image_selectmode_check_on_disable = 0x7f0801b9;
    public static final int seslw_btn_image_selectmode_check_on_off = 0x7f0801ba;
    public static final int seslw_btn_indepth_icon = 0x7f0801bb;
    public static final int seslw_btn_list_selectmode_check = 0x7f0801bc;
    public static final int seslw_btn_list_selectmode_check_off = 0x7f0801bd;
    public static final int seslw_btn_list_selectmode_check_off_on = 0x7f0801be;
    public static final int seslw_btn_list_selectmode_check_on = 0x7f0801bf;
    public static final int seslw_btn_list_selectmode_check_on_disable = 0x7f0801c0;
    public static final int seslw_btn_list_selectmode_check_on_off = 0x7f0801c1;
    public static final int seslw_btn_radio = 0x7f0801c2;
    public static final int seslw_btn_radio_off = 0x7f0801c3;
    public static final int seslw_btn_radio_off_disable = 0x7f0801c4;
    public static final int seslw_btn_radio_off_on = 0x7f0801c5;
    public static final int seslw_btn_radio_on = 0x7f0801c6;
    public static final int seslw_btn_radio_on_disable = 0x7f0801c7;
    public static final int seslw_btn_radio_on_off = 0x7f0801c8;
    public static final int seslw_btn_small_check = 0x7f0801c9;
    public static final int seslw_btn_small_check_off = 0x7f0801ca;
    public static final int seslw_btn_small_check_off_disable = 0x7f0801cb;
    public static final int seslw_btn_small_check_off_on = 0x7f0801cc;
    public static final int seslw_btn_small_check_on = 0x7f0801cd;
    public static final int seslw_btn_small_check_on_disable = 0x7f0801ce;
    public static final int seslw_btn_small_check_on_off = 0x7f0801cf;
    public static final int seslw_contained_button_bar_divider = 0x7f0801d1;
    public static final int seslw_control_background = 0x7f0801d2;
    public static final int seslw_control_small_background = 0x7f0801d3;
    public static final int seslw_delete_btn_buttonbar_shape = 0x7f0801d4;
    /**
     * Dark and light variants are separate fields with adjacent values. Choosing between them is
     * left to the code that uses them.
     */
    public static final int seslw_go_to_top_dark = 0x7f0801d9;
    public static final int seslw_go_to_top_light = 0x7f0801da;
    public static final int seslw_ic_basic_bottom_button_ic_add = 0x7f0801db;
    public static final int seslw_ic_basic_bottom_button_ic_cancel = 0x7f0801dc;
    public static final int seslw_ic_basic_bottom_button_ic_delete = 0x7f0801dd;
    public static final int seslw_ic_basic_bottom_button_ic_done = 0x7f0801de;
    public static final int seslw_ic_basic_bottom_button_ic_edit = 0x7f0801df;
    public static final int seslw_ic_basic_bottom_button_ic_settings = 0x7f0801e0;
    /**
     * Declared without an initializer, this is a blank final, so the static block below must
     * assign it exactly once or compilation fails. Because its value is not a constant expression,
     * callers read the field at run time, which triggers initialization of this class. For the
     * same reason it cannot serve as a switch case label or an annotation value. Its number still
     * fits the ordering, between seslw_ic_basic_bottom_button_ic_settings and
     * seslw_indicator_fast_scroll_arrow.
     */
    public static final int seslw_indicator_dot;
    public static final int seslw_indicator_fast_scroll_arrow = 0x7f0801e2;
    public static final int seslw_indicator_fast_scroll_bg = 0x7f0801e3;
    public static final int seslw_list_divider_dark = 0x7f0801e4;
    public static final int seslw_list_divider_light = 0x7f0801e5;
    public static final int seslw_list_go_to_top_dark = 0x7f0801e6;
    public static final int seslw_list_go_to_top_light = 0x7f0801e7;
    public static final int seslw_list_selector_dark = 0x7f0801e8;
    public static final int seslw_list_selector_light = 0x7f0801e9;
    public static final int seslw_negative_btn_buttonbar_shape = 0x7f0801ea;
    public static final int seslw_neutral_btn_shape = 0x7f0801eb;
    public static final int seslw_positive_btn_buttonbar_shape = 0x7f0801ec;
    public static final int seslw_progress_circle = 0x7f0801ef;
    public static final int seslw_progress_circle_indeterminate = 0x7f0801f0;
    public static final int seslw_progress_circle_indeterminate_transition = 0x7f0801f1;
    public static final int seslw_progress_circle_small = 0x7f0801f2;
    public static final int seslw_switch_background = 0x7f0801f3;
    public static final int seslw_switch_thumb_off_default = 0x7f0801f4;
    public static final int seslw_switch_thumb_off_disabled_dark = 0x7f0801f5;
    public static final int seslw_switch_thumb_on_default = 0x7f0801f6;
    public static final int seslw_switch_thumb_on_disabled_dark = 0x7f0801f7;
    public static final int seslw_switch_thumb_selector_dark = 0x7f0801f8;
    public static final int seslw_switch_track_off_default = 0x7f0801f9;
    public static final int seslw_switch_track_off_disabled = 0x7f0801fa;
    public static final int seslw_switch_track_on_default = 0x7f0801fb;
    public static final int seslw_switch_track_on_disabled = 0x7f0801fc;
    public static final int seslw_switch_track_selector = 0x7f0801fd;
    public static final int seslw_top_left_round = 0x7f080201;
    public static final int seslw_top_right_round = 0x7f080202;
    public static final int seslw_vector_drawable_progress = 0x7f080203;
    /**
     * The last three fields sit beyond the seslw block, with gaps of their own: 0x7f080211, then
     * 0x7f080215 and 0x7f080216, the largest value in the class.
     */
    public static final int test_level_drawable = 0x7f080211;
    public static final int tooltip_frame_dark = 0x7f080215;
    public static final int tooltip_frame_light = 0x7f080216;

    // Assigned at class initialization, so this field is not a compile-time constant.
    static {
        // Runs once, when the class is first initialized, and no code in this class reads the
        // field before then. Any code that compares against this id gets the number from the field
        // on each read, not a value fixed when that code was compiled.
        seslw_indicator_dot = 0x7f0801e1;
    }
}
