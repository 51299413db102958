/*
 * Maps each drawable name to a fixed int, giving code a compile-time constant to pass wherever a
 * drawable is looked up by number instead of by name. The class holds only public static final int
 * fields, with no methods and no mutable state. The fields are in alphabetical order of name, and
 * their values rise strictly from top to bottom. As a result no two names share a value, and a
 * lookup by value finds at most one name.
 */
package app.resources;

/**
 * Every field is a constant variable with a literal initializer, so the Java compiler copies each
 * value into the classes that read it rather than reading it from here at run time. Changing a
 * value therefore needs every user recompiled, or the stale copies keep the old number.
 */
public final class DrawableIds {
    /**
     * Every value in this class shares the hex prefix 0x7f08, and only the low digits set the
     * order. This first entry, 0x7f08006f, is the smallest value in the table.
     */
    public final static int abc_ab_share_pack_mtrl_alpha =  0x7f08006f;
    public final static int abc_action_bar_item_background_material =  0x7f080070;
    public final static int abc_btn_borderless_material =  0x7f080071;
    public final static int abc_btn_check_material =  0x7f080072;
    public final static int abc_btn_check_material_anim =  0x7f080073;
    /**
     * Within the abc_ group each field is exactly one above the previous, as with 0x7f080074 here
     * and 0x7f080075 on the next line. The group from 0x7f08006f to 0x7f0800c2 therefore spans
     * 0xc2 - 0x6f + 1 = 84 values, one per field.
     */
    public final static int abc_btn_check_to_on_mtrl_000 =  0x7f080074;
    public final static int abc_btn_check_to_on_mtrl_015 =  0x7f080075;
    public final static int abc_btn_colored_material =  0x7f080076;
    public final static int abc_btn_default_mtrl_shape =  0x7f080077;
    public final static int abc_btn_radio_material =  0x7f080078;
    public final static int abc_btn_radio_material_anim =  0x7f080079;
    public final static int abc_btn_radio_to_on_mtrl_000 =  0x7f08007a;
    public final static int abc_btn_radio_to_on_mtrl_015 =  0x7f08007b;
    public final static int abc_btn_switch_to_on_mtrl_00001 =  0x7f08007c;
    public final static int abc_btn_switch_to_on_mtrl_00012 =  0x7f08007d;
    public final static int abc_cab_background_internal_bg =  0x7f08007e;
    public final static int abc_cab_background_top_material =  0x7f08007f;
    public final static int abc_cab_background_top_mtrl_alpha =  0x7f080080;
    public final static int abc_control_background_material =  0x7f080081;
    public final static int abc_edit_text_material =  0x7f080082;
    public final static int abc_ic_ab_back_material =  0x7f080083;
    public final static int abc_ic_arrow_drop_right_black_24dp =  0x7f080084;
    public final static int abc_ic_clear_material =  0x7f080085;
    public final static int abc_ic_commit_search_api_mtrl_alpha =  0x7f080086;
    public final static int abc_ic_go_search_api_material =  0x7f080087;
    public final static int abc_ic_menu_copy_mtrl_am_alpha =  0x7f080088;
    public final static int abc_ic_menu_cut_mtrl_alpha =  0x7f080089;
    public final static int abc_ic_menu_overflow_material =  0x7f08008a;
    public final static int abc_ic_menu_paste_mtrl_am_alpha =  0x7f08008b;
    public final static int abc_ic_menu_selectall_mtrl_alpha =  0x7f08008c;
    public final static int abc_ic_menu_share_mtrl_alpha =  0x7f08008d;
    public final static int abc_ic_search_api_material =  0x7f08008e;
    public final static int abc_ic_voice_search_api_material =  0x7f08008f;
    public final static int abc_item_background_holo_dark =  0x7f080090;
    public final static int abc_item_background_holo_light =  0x7f080091;
    public final static int abc_list_divider_material =  0x7f080092;
    public final static int abc_list_divider_mtrl_alpha =  0x7f080093;
    public final static int abc_list_focused_holo =  0x7f080094;
    public final static int abc_list_longpressed_holo =  0x7f080095;
    /**
     * Names that differ only in a _dark or _light suffix are separate constants with adjacent
     * values, 0x7f080096 here and 0x7f080097 next. Nothing in this class links one to the other,
     * so code choosing a variant must name the constant it wants.
     */
    public final static int abc_list_pressed_holo_dark =  0x7f080096;
    public final static int abc_list_pressed_holo_light =  0x7f080097;
    public final static int abc_list_selector_background_transition_holo_dark =  0x7f080098;
    public final static int abc_list_selector_background_transition_holo_light =  0x7f080099;
    public final static int abc_list_selector_disabled_holo_dark =  0x7f08009a;
    public final static int abc_list_selector_disabled_holo_light =  0x7f08009b;
    public final static int abc_list_selector_holo_dark =  0x7f08009c;
    public final static int abc_list_selector_holo_light =  0x7f08009d;
    public final static int abc_menu_hardkey_panel_mtrl_mult =  0x7f08009e;
    public final static int abc_popup_background_mtrl_mult =  0x7f08009f;
    public final static int abc_ratingbar_indicator_material =  0x7f0800a0;
    public final static int abc_ratingbar_material =  0x7f0800a1;
    public final static int abc_ratingbar_small_material =  0x7f0800a2;
    public final static int abc_scrubber_control_off_mtrl_alpha =  0x7f0800a3;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 =  0x7f0800a4;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 =  0x7f0800a5;
    public final static int abc_scrubber_primary_mtrl_alpha =  0x7f0800a6;
    public final static int abc_scrubber_track_mtrl_alpha =  0x7f0800a7;
    public final static int abc_seekbar_thumb_material =  0x7f0800a8;
    public final static int abc_seekbar_tick_mark_material =  0x7f0800a9;
    public final static int abc_seekbar_track_material =  0x7f0800aa;
    public final static int abc_spinner_mtrl_am_alpha =  0x7f0800ab;
    public final static int abc_spinner_textfield_background_material =  0x7f0800ac;
    public final static int abc_star_black_48dp =  0x7f0800ad;
    public final static int abc_star_half_black_48dp =  0x7f0800ae;
    public final static int abc_switch_thumb_material =  0x7f0800af;
    public final static int abc_switch_track_mtrl_alpha =  0x7f0800b0;
    public final static int abc_tab_indicator_material =  0x7f0800b1;
    public final static int abc_tab_indicator_mtrl_alpha =  0x7f0800b2;
    public final static int abc_text_cursor_material =  0x7f0800b3;
    public final static int abc_text_select_handle_left_mtrl =  0x7f0800b4;
    public final static int abc_text_select_handle_left_mtrl_dark =  0x7f0800b5;
    public final static int abc_text_select_handle_left_mtrl_light =  0x7f0800b6;
    public final static int abc_text_select_handle_middle_mtrl =  0x7f0800b7;
    public final static int abc_text_select_handle_middle_mtrl_dark =  0x7f0800b8;
    public final static int abc_text_select_handle_middle_mtrl_light =  0x7f0800b9;
    public final static int abc_text_select_handle_right_mtrl =  0x7f0800ba;
    public final static int abc_text_select_handle_right_mtrl_dark =  0x7f0800bb;
    public final static int abc_text_select_handle_right_mtrl_light =  0x7f0800bc;
    public final static int abc_textfield_activated_mtrl_alpha =  0x7f0800bd;
    public final static int abc_textfield_default_mtrl_alpha =  0x7f0800be;
    public final static int abc_textfield_search_activated_mtrl_alpha =  0x7f0800bf;
    public final static int abc_textfield_search_default_mtrl_alpha =  0x7f0800c0;
    public final static int abc_textfield_search_material =  0x7f0800c1;
    /**
     * abc_vector_test, at 0x7f0800c2, ends the unbroken abc_ run, and the next field jumps to
     * 0x7f0800cd, a step of 11. Order by value holds across groups, but neighbouring names are not
     * always neighbouring numbers, so no constant may be derived by adding an offset to another.
     */
    public final static int abc_vector_test =  0x7f0800c2;
    /**
     * The eight btn_ fields fill 0x7f0800cd to 0x7f0800d4 with no gaps. A new name sorted between
     * them could not take a value inside that run without breaking the strictly rising order.
     */
    public final static int btn_checkbox_checked_mtrl =  0x7f0800cd;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation =  0x7f0800ce;
    public final static int btn_checkbox_unchecked_mtrl =  0x7f0800cf;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation =  0x7f0800d0;
    public final static int btn_radio_off_mtrl =  0x7f0800d1;
    public final static int btn_radio_off_to_on_mtrl_animation =  0x7f0800d2;
    public final static int btn_radio_on_mtrl =  0x7f0800d3;
    public final static int btn_radio_on_to_off_mtrl_animation =  0x7f0800d4;
    /**
     * The notification_ entries restart at 0x7f080184, well above 0x7f0800d4 where the btn_
     * entries end. They then run one apart up to notify_panel_notification_icon_bg at 0x7f08018f,
     * so twelve fields cover 0x18f - 0x184 + 1 = 12 values.
     */
    public final static int notification_action_background =  0x7f080184;
    public final static int notification_bg =  0x7f080185;
    public final static int notification_bg_low =  0x7f080186;
    public final static int notification_bg_low_normal =  0x7f080187;
    public final static int notification_bg_low_pressed =  0x7f080188;
    public final static int notification_bg_normal =  0x7f080189;
    public final static int notification_bg_normal_pressed =  0x7f08018a;
    public final static int notification_icon_background =  0x7f08018b;
    public final static int notification_template_icon_bg =  0x7f08018c;
    public final static int notification_template_icon_low_bg =  0x7f08018d;
    public final static int notification_tile_bg =  0x7f08018e;
    public final static int notify_panel_notification_icon_bg =  0x7f08018f;
    /**
     * The seslw_ group is the largest here, running from 0x7f0801a0 to 0x7f080203. It is unbroken
     * only in stretches, so any value must be matched exactly and not inferred from its
     * neighbours.
     */
    public final static int seslw_alert_dialog_button_bar_background =  0x7f0801a0;
    public final static int seslw_bottom_left_round =  0x7f0801a1;
    public final static int seslw_bottom_right_round =  0x7f0801a2;
    public final static int seslw_btn_bottom =  0x7f0801a3;
    public final static int seslw_btn_bottom_background =  0x7f0801a4;
    public final static int seslw_btn_buttonbar_shape =  0x7f0801a5;
    public final static int seslw_btn_check =  0x7f0801a6;
    public final static int seslw_btn_check_off =  0x7f0801a7;
    public final static int seslw_btn_check_off_disable =  0x7f0801a8;
    public final static int seslw_btn_check_off_on =  0x7f0801a9;
    public final static int seslw_btn_check_on =  0x7f0801aa;
    public final static int seslw_btn_check_on_disable =  0x7f0801ab;
    public final static int seslw_btn_check_on_off =  0x7f0801ac;
    public final static int seslw_btn_check_small =  0x7f0801ad;
    public final static int seslw_btn_colored =  0x7f0801ae;
    public final static int seslw_btn_colored_background =  0x7f0801af;
    public final static int seslw_btn_contained =  0x7f0801b0;
    public final static int seslw_btn_contained_background =  0x7f0801b1;
    public final static int seslw_btn_default =  0x7f0801b2;
    public final static int seslw_btn_default_background =  0x7f0801b3;
    public final static int seslw_btn_default_mask =  0x7f0801b4;
    /**
     * The image and list selectmode_check names each come as six variants with consecutive values.
     * They span 0x7f0801b5 to 0x7f0801ba here and 0x7f0801bc to 0x7f0801c1 for the list set, with
     * seslw_btn_indepth_icon at 0x7f0801bb between them.
     */
    public final static int seslw_btn_image_selectmode_check =  0x7f0801b5;
    public final static int seslw_btn_image_selectmode_check_off =  0x7f0801b6;
    public final static int seslw_btn_image_selectmode_check_off_on =  0x7f0801b7;
    public final static int seslw_btn_image_selectmode_check_on =  0x7f0801b8;
    public final static int seslw_btn_image_selectmode_check_on_disable =  0x7f0801b9;
    public final static int seslw_btn_image_selectmode_check_on_off =  0x7f0801ba;
    public final static int seslw_btn_indepth_icon =  0x7f0801bb;
    public final static int seslw_btn_list_selectmode_check =  0x7f0801bc;
    public final static int seslw_btn_list_selectmode_check_off =  0x7f0801bd;
    public final static int seslw_btn_list_selectmode_check_off_on =  0x7f0801be;
    public final static int seslw_btn_list_selectmode_check_on =  0x7f0801bf;
    public final static int seslw_btn_list_selectmode_check_on_disable =  0x7f0801c0;
    public final static int seslw_btn_list_selectmode_check_on_off =  0x7f0801c1;
    public final static int seslw_btn_radio =  0x7f0801c2;
    public final static int seslw_btn_radio_off =  0x7f0801c3;
    public final static int seslw_btn_radio_off_disable =  0x7f0801c4;
    public final static int seslw_btn_radio_off_on =  0x7f0801c5;
    public final static int seslw_btn_radio_on =  0x7f0801c6;
    public final static int seslw_btn_radio_on_disable =  0x7f0801c7;
    public final static int seslw_btn_radio_on_off =  0x7f0801c8;
    public final static int seslw_btn_small_check =  0x7f0801c9;
    public final static int seslw_btn_small_check_off =  0x7f0801ca;
    public final static int seslw_btn_small_check_off_disable =  0x7f0801cb;
    public final static int seslw_btn_small_check_off_on =  0x7f0801cc;
    public final static int seslw_btn_small_check_on =  0x7f0801cd;
    public final static int seslw_btn_small_check_on_disable =  0x7f0801ce;
    public final static int seslw_btn_small_check_on_off =  0x7f0801cf;
    /**
     * The sequence skips 0x7f0801d0 here: seslw_btn_small_check_on_off ends at 0x7f0801cf and this
     * field takes 0x7f0801d1.
     */
    public final static int seslw_contained_button_bar_divider =  0x7f0801d1;
    public final static int seslw_control_background =  0x7f0801d2;
    public final static int seslw_control_small_background =  0x7f0801d3;
    public final static int seslw_delete_btn_buttonbar_shape =  0x7f0801d4;
    /**
     * seslw_delete_btn_buttonbar_shape is 0x7f0801d4 and this field is 0x7f0801d9. The four values
     * between them have no name in this class.
     */
    public final static int seslw_go_to_top_dark =  0x7f0801d9;
    public final static int seslw_go_to_top_light =  0x7f0801da;
    public final static int seslw_ic_basic_bottom_button_ic_add =  0x7f0801db;
    public final static int seslw_ic_basic_bottom_button_ic_cancel =  0x7f0801dc;
    public final static int seslw_ic_basic_bottom_button_ic_delete =  0x7f0801dd;
    public final static int seslw_ic_basic_bottom_button_ic_done =  0x7f0801de;
    public final static int seslw_ic_basic_bottom_button_ic_edit =  0x7f0801df;
    public final static int seslw_ic_basic_bottom_button_ic_settings =  0x7f0801e0;
    /**
     * 0x7f0801e1 is skipped between seslw_ic_basic_bottom_button_ic_settings at 0x7f0801e0 and
     * this field at 0x7f0801e2.
     */
    public final static int seslw_indicator_fast_scroll_arrow =  0x7f0801e2;
    public final static int seslw_indicator_fast_scroll_bg =  0x7f0801e3;
    public final static int seslw_list_divider_dark =  0x7f0801e4;
    public final static int seslw_list_divider_light =  0x7f0801e5;
    public final static int seslw_list_go_to_top_dark =  0x7f0801e6;
    public final static int seslw_list_go_to_top_light =  0x7f0801e7;
    public final static int seslw_list_selector_dark =  0x7f0801e8;
    public final static int seslw_list_selector_light =  0x7f0801e9;
    public final static int seslw_negative_btn_buttonbar_shape =  0x7f0801ea;
    public final static int seslw_neutral_btn_shape =  0x7f0801eb;
    public final static int seslw_positive_btn_buttonbar_shape =  0x7f0801ec;
    /**
     * The progress entries start at 0x7f0801ef, three past seslw_positive_btn_buttonbar_shape at
     * 0x7f0801ec. That leaves 0x7f0801ed and 0x7f0801ee unnamed.
     */
    public final static int seslw_progress_circle =  0x7f0801ef;
    public final static int seslw_progress_circle_indeterminate =  0x7f0801f0;
    public final static int seslw_progress_circle_indeterminate_transition =  0x7f0801f1;
    public final static int seslw_progress_circle_small =  0x7f0801f2;
    public final static int seslw_switch_background =  0x7f0801f3;
    public final static int seslw_switch_thumb_off_default =  0x7f0801f4;
    public final static int seslw_switch_thumb_off_disabled_dark =  0x7f0801f5;
    public final static int seslw_switch_thumb_on_default =  0x7f0801f6;
    public final static int seslw_switch_thumb_on_disabled_dark =  0x7f0801f7;
    public final static int seslw_switch_thumb_selector_dark =  0x7f0801f8;
    public final static int seslw_switch_track_off_default =  0x7f0801f9;
    public final static int seslw_switch_track_off_disabled =  0x7f0801fa;
    public final static int seslw_switch_track_on_default =  0x7f0801fb;
    public final static int seslw_switch_track_on_disabled =  0x7f0801fc;
    public final static int seslw_switch_track_selector =  0x7f0801fd;
    /**
     * After seslw_switch_track_selector at 0x7f0801fd the next value is 0x7f080201, a step of
     * four.
     */
    public final static int seslw_top_left_round =  0x7f080201;
    public final static int seslw_top_right_round =  0x7f080202;
    public final static int seslw_vector_drawable_progress =  0x7f080203;
    /**
     * test_level_drawable sits at 0x7f080211, fourteen above the last seslw_ value, 0x7f080203.
     */
    public final static int test_level_drawable =  0x7f080211;
    /**
     * The two tooltip_frame_ fields close the table at 0x7f080215 and 0x7f080216. 0x7f080216 is
     * the largest value here, so a new name sorting after tooltip_ would need a value above it to
     * keep the rising order.
     */
    public final static int tooltip_frame_dark =  0x7f080215;
    public final static int tooltip_frame_light =  0x7f080216;
}
