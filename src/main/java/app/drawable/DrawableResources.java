/*
 * Holds a flat table of named int identifiers, one public static final field per drawable name,
 * which other code reads by name instead of writing the raw number. Nearly every field is a
 * compile-time constant, so the compiler copies its value into each class that reads it. The two
 * fields whose values are set in the static block at the bottom are the exception: they are read
 * from this class at run time, and reading them causes the class to be initialized. Values rise
 * strictly in declaration order and no two fields share one, so a value seen at run time maps back
 * to exactly one name here. There is no mutable state and no call order to respect.
 */
package app.drawable;

/**
 * Declared final so it cannot be subclassed. It has no methods and no instance fields, and every
 * member is static, so callers go through the class name and never need an instance. Constant
 * fields are inlined into callers at compile time, so a changed number here only reaches other
 * classes once they are recompiled too. A build that recompiles just this file leaves the old
 * numbers baked into its readers.
 */
public final class DrawableResources {
    /**
     * Opens a run of 84 fields, through abc_vector_test, whose values have no holes: 0x7f08006f up
     * to 0x7f0800c2 is 194 - 111 + 1 = 84 values, one per line. As a decimal int this first value
     * is 2131230831. Every value in the class has 0x7f as its top byte, which is below 0x80, so
     * all are positive and sort the same way as signed ints as they do in hex.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08006f;
    public static final int abc_action_bar_item_background_material = 0x7f080070;
    public static final int abc_btn_borderless_material = 0x7f080071;
    public static final int abc_btn_check_material = 0x7f080072;
    /**
     * Declaration order follows name order across the whole table, and values follow declaration
     * order, so a name and its longer variant sit on adjacent values, here 0x7f080072 and
     * 0x7f080073. A new name placed in sorted position inside a run would need a free value or
     * would shift every later value in that run.
     */
    public static final int abc_btn_check_material_anim = 0x7f080073;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080074;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080075;
    public static final int abc_btn_colored_material = 0x7f080076;
    public static final int abc_btn_default_mtrl_shape = 0x7f080077;
    public static final int abc_btn_radio_material = 0x7f080078;
    public static final int abc_btn_radio_material_anim = 0x7f080079;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08007a;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08007b;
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
    /**
     * Closes the first run. The next field, avd_hide_password, holds 0x7f0800c6, so 0x7f0800c3
     * through 0x7f0800c5 belong to no field in this class. Code that computes an identifier by
     * adding an offset to a neighbor's value would land on one of those unnamed numbers.
     */
    public static final int abc_vector_test = 0x7f0800c2;
    public static final int avd_hide_password = 0x7f0800c6;
    public static final int avd_show_password = 0x7f0800c7;
    /**
     * Declared blank: with no initializer, this field is not a constant variable. Readers in other
     * classes therefore load it from this class at run time instead of inlining it. It also cannot
     * be used as a switch case label or an annotation element value. The language requires the
     * static block below to assign it exactly once before class initialization completes.
     */
    public static final int basic_bottom_button_ic_cancel_40x40;
    /**
     * Same blank pattern as the field above. Its value, assigned below, is the next one up, which
     * keeps strict ascending order between avd_show_password at 0x7f0800c7 and
     * btn_checkbox_checked_mtrl at 0x7f0800cd.
     */
    public static final int basic_bottom_button_ic_done_40x40;
    /**
     * Starts an eight-field run with no holes, 0x7f0800cd to 0x7f0800d4. The values 0x7f0800ca
     * through 0x7f0800cc just before it belong to no field here.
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
     * Begins 19 contiguous values, 0x7f0800d8 through 0x7f0800ea (0xea - 0xd8 + 1 = 234 - 216 + 1
     * = 19), ending at the last _light_normal_background name. Names in this run differ only by
     * suffix. Picking the wrong one still compiles and silently yields a different identifier.
     */
    public static final int common_full_open_on_phone = 0x7f0800d8;
    public static final int common_google_signin_btn_icon_dark = 0x7f0800d9;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800da;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800db;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800dc;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800dd;
    public static final int common_google_signin_btn_icon_light = 0x7f0800de;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800df;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800e0;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800e1;
    public static final int common_google_signin_btn_text_dark = 0x7f0800e2;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800e3;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800e4;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800e5;
    public static final int common_google_signin_btn_text_disabled = 0x7f0800e6;
    public static final int common_google_signin_btn_text_light = 0x7f0800e7;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0800e8;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0800e9;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800ea;
    /**
     * Resumes after 0x7f0800eb through 0x7f0800f1, which no field here holds. This five-field run
     * ends at 0x7f0800f6.
     */
    public static final int design_fab_background = 0x7f0800f2;
    public static final int design_ic_visibility = 0x7f0800f3;
    public static final int design_ic_visibility_off = 0x7f0800f4;
    public static final int design_password_eye = 0x7f0800f5;
    public static final int design_snackbar_background = 0x7f0800f6;
    /**
     * From here the values are sparse. focus_bg is 0x7f08013d, which is 71 above the previous
     * 0x7f0800f6 (317 - 246). The fields up to material_cursor_drawable sit alone or in short runs
     * separated by unnamed values. The distance between two neighbors' values therefore says
     * nothing about how many names lie between them.
     */
    public static final int focus_bg = 0x7f08013d;
    public static final int generic_confirmation = 0x7f08014a;
    public static final int generic_confirmation_animation = 0x7f08014b;
    public static final int googleg_disabled_color_18 = 0x7f08014c;
    public static final int googleg_standard_color_18 = 0x7f08014d;
    public static final int ic_arrow_down_24dp = 0x7f080150;
    public static final int ic_clock_black_24dp = 0x7f080155;
    public static final int ic_keyboard_black_24dp = 0x7f080157;
    public static final int ic_mtrl_checked_circle = 0x7f08015a;
    public static final int ic_mtrl_chip_checked_black = 0x7f08015b;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08015c;
    public static final int ic_mtrl_chip_close_circle = 0x7f08015d;
    /**
     * Ten contiguous values, 0x7f08016b to 0x7f080174. The gap before it runs from 0x7f08015e to
     * 0x7f08016a.
     */
    public static final int material_cursor_drawable = 0x7f08016b;
    public static final int material_ic_calendar_black_24dp = 0x7f08016c;
    public static final int material_ic_clear_black_24dp = 0x7f08016d;
    public static final int material_ic_edit_black_24dp = 0x7f08016e;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08016f;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080170;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080171;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080172;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080173;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080174;
    /**
     * Starts 24 contiguous values, 0x7f080179 to 0x7f080190 (400 - 377 + 1 = 24), ending at
     * open_on_phone. That makes it the longest unbroken run between the first and the largest
     * ones.
     */
    public static final int mtrl_dialog_background = 0x7f080179;
    public static final int mtrl_dropdown_arrow = 0x7f08017a;
    public static final int mtrl_ic_arrow_drop_down = 0x7f08017b;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08017c;
    public static final int mtrl_ic_cancel = 0x7f08017d;
    public static final int mtrl_ic_error = 0x7f08017e;
    public static final int mtrl_navigation_bar_item_background = 0x7f08017f;
    public static final int mtrl_popupmenu_background = 0x7f080180;
    public static final int mtrl_popupmenu_background_dark = 0x7f080181;
    public static final int mtrl_tabs_default_indicator = 0x7f080182;
    public static final int navigation_empty_icon = 0x7f080183;
    /**
     * The notification names keep name order rather than grouping by meaning. For example,
     * notification_bg_low_pressed at 0x7f080188 sits before notification_bg_normal at 0x7f080189
     * only because "low" sorts before "normal".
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
    public static final int open_on_phone = 0x7f080190;
    /**
     * Stands alone between two gaps. The values 0x7f080191 to 0x7f080194 and 0x7f080196 to
     * 0x7f08019f hold no field in this class.
     */
    public static final int preference_list_divider_material = 0x7f080195;
    /**
     * Opens the largest run: 100 fields with contiguous values from 0x7f0801a0 to 0x7f080203 (515
     * - 416 + 1 = 100), ending at seslw_vector_drawable_progress. Values here follow name order
     * with no free slot. So another name with this prefix, placed in sorted position, would
     * collide with a neighbor unless the later values move. Moved values only reach other classes
     * after those classes are recompiled.
     */
    public static final int seslw_alert_dialog_button_bar_background = 0x7f0801a0;
    public static final int seslw_bottom_left_round = 0x7f0801a1;
    public static final int seslw_bottom_right_round = 0x7f0801a2;
    public static final int seslw_btn_bottom = 0x7f0801a3;
    public static final int seslw_btn_bottom_background = 0x7f0801a4;
    public static final int seslw_btn_buttonbar_shape = 0x7f0801a5;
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
     * The _off_on and _on_off names are distinct fields with distinct values, 0x7f0801b7 and
     * 0x7f0801ba, three apart because the plain _on entry sorts between them.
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
    /**
     * Non-button names resume here right after seslw_btn_small_check_on_off at 0x7f0801cf. No
     * value is skipped, so this is the same unbroken run that began with
     * seslw_alert_dialog_button_bar_background.
     */
    public static final int seslw_circular_on_top = 0x7f0801d0;
    public static final int seslw_contained_button_bar_divider = 0x7f0801d1;
    public static final int seslw_control_background = 0x7f0801d2;
    public static final int seslw_control_small_background = 0x7f0801d3;
    public static final int seslw_delete_btn_buttonbar_shape = 0x7f0801d4;
    public static final int seslw_fastscroll_thumb = 0x7f0801d5;
    public static final int seslw_fastscroll_thumb_alpha = 0x7f0801d6;
    public static final int seslw_fastscroll_track = 0x7f0801d7;
    public static final int seslw_fastscroll_track_alpha = 0x7f0801d8;
    public static final int seslw_go_to_top_dark = 0x7f0801d9;
    public static final int seslw_go_to_top_light = 0x7f0801da;
    public static final int seslw_ic_basic_bottom_button_ic_add = 0x7f0801db;
    public static final int seslw_ic_basic_bottom_button_ic_cancel = 0x7f0801dc;
    public static final int seslw_ic_basic_bottom_button_ic_delete = 0x7f0801dd;
    public static final int seslw_ic_basic_bottom_button_ic_done = 0x7f0801de;
    public static final int seslw_ic_basic_bottom_button_ic_edit = 0x7f0801df;
    public static final int seslw_ic_basic_bottom_button_ic_settings = 0x7f0801e0;
    public static final int seslw_indicator_dot = 0x7f0801e1;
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
    public static final int seslw_primary_assist_btn_arrow = 0x7f0801ed;
    public static final int seslw_primary_assist_btn_bar = 0x7f0801ee;
    public static final int seslw_progress_circle = 0x7f0801ef;
    public static final int seslw_progress_circle_indeterminate = 0x7f0801f0;
    public static final int seslw_progress_circle_indeterminate_transition = 0x7f0801f1;
    public static final int seslw_progress_circle_small = 0x7f0801f2;
    /**
     * The switch names split into thumb and track groups, each sorted by name. That is why the off
     * and on variants of one part sit two apart rather than side by side: thumb_off_default is
     * 0x7f0801f4 and thumb_on_default is 0x7f0801f6.
     */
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
    /**
     * Three toast names on 0x7f0801fe through 0x7f080200. The run crosses from a value ending in
     * 0x1ff to one ending in 0x200 without a gap, so it stays contiguous.
     */
    public static final int seslw_toast_popup_fail = 0x7f0801fe;
    public static final int seslw_toast_popup_show_on_device = 0x7f0801ff;
    public static final int seslw_toast_popup_success = 0x7f080200;
    public static final int seslw_top_left_round = 0x7f080201;
    public static final int seslw_top_right_round = 0x7f080202;
    public static final int seslw_vector_drawable_progress = 0x7f080203;
    /**
     * Two adjacent values, 0x7f080210 and 0x7f080211, after a gap from 0x7f080204 through
     * 0x7f08020f.
     */
    public static final int test_custom_background = 0x7f080210;
    public static final int test_level_drawable = 0x7f080211;
    /**
     * Another adjacent pair, 0x7f080215 and 0x7f080216. The dark and light names differ only in
     * suffix and by one in value.
     */
    public static final int tooltip_frame_dark = 0x7f080215;
    public static final int tooltip_frame_light = 0x7f080216;
    /**
     * Final run of 15 contiguous values, 0x7f080227 to 0x7f080235 (565 - 551 + 1 = 15). The
     * 0x7f080235 held by ws_switch_track_mtrl is the largest value any field in this class holds.
     */
    public static final int ws_action_item_background = 0x7f080227;
    public static final int ws_action_item_icon_background = 0x7f080228;
    public static final int ws_full_sad = 0x7f080229;
    public static final int ws_ic_expand_less_white_22 = 0x7f08022a;
    public static final int ws_ic_expand_more_white_22 = 0x7f08022b;
    public static final int ws_ic_more_horiz_24dp_wht = 0x7f08022c;
    public static final int ws_ic_more_vert_24dp_wht = 0x7f08022d;
    public static final int ws_open_on_phone_animation = 0x7f08022e;
    public static final int ws_switch_thumb_material_anim = 0x7f08022f;
    /**
     * The number inside these names is not the value. The _14w through _18w names get 0x7f080230
     * through 0x7f080234 purely by sorted position.
     */
    public static final int ws_switch_thumb_mtrl_14w = 0x7f080230;
    public static final int ws_switch_thumb_mtrl_15w = 0x7f080231;
    public static final int ws_switch_thumb_mtrl_16w = 0x7f080232;
    public static final int ws_switch_thumb_mtrl_17w = 0x7f080233;
    public static final int ws_switch_thumb_mtrl_18w = 0x7f080234;
    public static final int ws_switch_track_mtrl = 0x7f080235;

    static {
        // Assigns the first blank final. This block runs once, when the class is initialized. That
        // happens on the first read of either of these two fields, but not on a read of the
        // inlined constants above. 0x7f0800c8 lies between avd_show_password at 0x7f0800c7 and
        // btn_checkbox_checked_mtrl at 0x7f0800cd, so ascending order still holds across the whole
        // class.
        basic_bottom_button_ic_cancel_40x40 = 0x7f0800c8;
        // Must remain the only assignment to this field: removing it, or adding a second one, is a
        // compile error for a blank static final. Its value 0x7f0800c9 is one above the line
        // before, matching the order in which the two fields are declared.
        basic_bottom_button_ic_done_40x40 = 0x7f0800c9;
    }
}
