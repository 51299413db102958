/*
 * Maps each string name to a fixed int constant in the same form as the drawable table. It uses
 * only public static final int fields, with names in alphabetical order and values strictly
 * rising, so each value belongs to at most one name.
 */
package app.resources;

/**
 * Values run from 0x7f120003 to 0x7f12028e and never fall inside the drawable range of 0x7f08006f
 * to 0x7f080216, so no int here equals one there. Like those, these constants are copied into
 * callers at compile time.
 */
public final class StringIds {
    /**
     * The abc_ strings are unbroken from 0x7f120003 to 0x7f12001d, which gives 0x1d - 0x03 + 1 =
     * 27 values for 27 fields.
     */
    public final static int abc_action_bar_home_description =  0x7f120003;
    public final static int abc_action_bar_up_description =  0x7f120004;
    public final static int abc_action_menu_overflow_description =  0x7f120005;
    public final static int abc_action_mode_done =  0x7f120006;
    public final static int abc_activity_chooser_view_see_all =  0x7f120007;
    public final static int abc_activitychooserview_choose_application =  0x7f120008;
    public final static int abc_capital_off =  0x7f120009;
    public final static int abc_capital_on =  0x7f12000a;
    public final static int abc_menu_alt_shortcut_label =  0x7f12000b;
    public final static int abc_menu_ctrl_shortcut_label =  0x7f12000c;
    public final static int abc_menu_delete_shortcut_label =  0x7f12000d;
    public final static int abc_menu_enter_shortcut_label =  0x7f12000e;
    public final static int abc_menu_function_shortcut_label =  0x7f12000f;
    public final static int abc_menu_meta_shortcut_label =  0x7f120010;
    public final static int abc_menu_shift_shortcut_label =  0x7f120011;
    public final static int abc_menu_space_shortcut_label =  0x7f120012;
    public final static int abc_menu_sym_shortcut_label =  0x7f120013;
    public final static int abc_prepend_shortcut_label =  0x7f120014;
    public final static int abc_search_hint =  0x7f120015;
    public final static int abc_searchview_description_clear =  0x7f120016;
    public final static int abc_searchview_description_query =  0x7f120017;
    public final static int abc_searchview_description_search =  0x7f120018;
    public final static int abc_searchview_description_submit =  0x7f120019;
    public final static int abc_searchview_description_voice =  0x7f12001a;
    public final static int abc_shareactionprovider_share_with =  0x7f12001b;
    public final static int abc_shareactionprovider_share_with_application =  0x7f12001c;
    public final static int abc_toolbar_collapse_description =  0x7f12001d;
    /**
     * Past the abc_ run the values jump, first to 0x7f120023 here and then to 0x7f120283 for
     * search_menu_title.
     */
    public final static int androidx_startup =  0x7f120023;
    public final static int search_menu_title =  0x7f120283;
    /**
     * From here to the end the fields run one apart from 0x7f120287 to 0x7f12028e, eight fields
     * with no gap. This run follows a step of four from 0x7f120283.
     */
    public final static int seslw_font_family_condensed =  0x7f120287;
    public final static int seslw_font_family_light =  0x7f120288;
    public final static int seslw_font_family_medium =  0x7f120289;
    public final static int seslw_font_family_num3m =  0x7f12028a;
    public final static int seslw_font_family_regular =  0x7f12028b;
    public final static int seslw_switch_off =  0x7f12028c;
    public final static int seslw_switch_on =  0x7f12028d;
    public final static int status_bar_notification_info_overflow =  0x7f12028e;
}
