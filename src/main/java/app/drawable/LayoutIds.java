/*
 * Exposes the application's layout resource ids as public static final int fields, each copied
 * from the R.layout field of the identical name when the class initializes. No method, cache or
 * mutable state is involved. A caller passes one of these ints wherever a layout id is expected,
 * such as LayoutInflater.inflate or Activity.setContentView, and gets the same result as with the
 * R.layout field itself. The fields run in alphabetical order of name and fall into runs that
 * share a prefix, like abc_, design_, material_, mtrl_, preference_, seslw_, test_ and ws_.
 */
package app.drawable;

/**
 * Every member is static and no instance state exists. Because each initializer names R.layout
 * directly, renaming or deleting a layout resource stops this class from compiling until the field
 * is changed to match. A newly added layout has no constant here until a field is written for it.
 */
public final class LayoutIds {

    /**
     * Fields starting abc_ come first. Every initializer in the class reads from R.layout and
     * never from R.id or another resource type, so these ints are layout ids only and are not view
     * ids for findViewById.
     */
    public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;

    public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;

    public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;

    public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;

    public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;

    public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;

    public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;

    public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;

    public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;

    public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;

    public static final int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;

    /**
     * Order is by the full name, which is why abc_cascading_menu_item_layout sorts before
     * abc_dialog_title_material. Keeping that order when inserting a field makes a missing entry
     * show as a gap, and a duplicate name does not compile.
     */
    public static final int abc_cascading_menu_item_layout = R.layout.abc_cascading_menu_item_layout;

    public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;

    public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;

    public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;

    public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;

    public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;

    public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;

    public static final int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;

    public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;

    public static final int abc_screen_content_include = R.layout.abc_screen_content_include;

    public static final int abc_screen_simple = R.layout.abc_screen_simple;

    public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;

    public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;

    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;

    public static final int abc_search_view = R.layout.abc_search_view;

    public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;

    public static final int abc_tooltip = R.layout.abc_tooltip;

    /**
     * custom_dialog, and further down expand_button and image_frame, stand alone between the
     * prefixed runs but follow the same one-to-one copy from R.layout.
     */
    public static final int custom_dialog = R.layout.custom_dialog;

    /**
     * The design_ run ends at design_text_input_start_icon. Its navigation item entries come in
     * four names, item, header, separator and subheader, each its own layout id.
     */
    public static final int design_bottom_navigation_item = R.layout.design_bottom_navigation_item;

    public static final int design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;

    public static final int design_layout_snackbar = R.layout.design_layout_snackbar;

    public static final int design_layout_snackbar_include = R.layout.design_layout_snackbar_include;

    public static final int design_layout_tab_icon = R.layout.design_layout_tab_icon;

    public static final int design_layout_tab_text = R.layout.design_layout_tab_text;

    public static final int design_menu_item_action_area = R.layout.design_menu_item_action_area;

    public static final int design_navigation_item = R.layout.design_navigation_item;

    public static final int design_navigation_item_header = R.layout.design_navigation_item_header;

    public static final int design_navigation_item_separator = R.layout.design_navigation_item_separator;

    public static final int design_navigation_item_subheader = R.layout.design_navigation_item_subheader;

    public static final int design_navigation_menu = R.layout.design_navigation_menu;

    public static final int design_navigation_menu_item = R.layout.design_navigation_menu_item;

    public static final int design_text_input_end_icon = R.layout.design_text_input_end_icon;

    public static final int design_text_input_start_icon = R.layout.design_text_input_start_icon;

    public static final int expand_button = R.layout.expand_button;

    public static final int image_frame = R.layout.image_frame;

    /**
     * material_clock_period_toggle and material_clock_period_toggle_land below are two distinct
     * resource names with two distinct ids, not one name resolved by a landscape qualifier, so the
     * caller has to choose between them.
     */
    public static final int material_chip_input_combo = R.layout.material_chip_input_combo;

    public static final int material_clock_display = R.layout.material_clock_display;

    public static final int material_clock_display_divider = R.layout.material_clock_display_divider;

    public static final int material_clock_period_toggle = R.layout.material_clock_period_toggle;

    public static final int material_clock_period_toggle_land = R.layout.material_clock_period_toggle_land;

    public static final int material_clockface_textview = R.layout.material_clockface_textview;

    public static final int material_clockface_view = R.layout.material_clockface_view;

    public static final int material_radial_view_group = R.layout.material_radial_view_group;

    public static final int material_textinput_timepicker = R.layout.material_textinput_timepicker;

    public static final int material_time_chip = R.layout.material_time_chip;

    public static final int material_time_input = R.layout.material_time_input;

    public static final int material_timepicker = R.layout.material_timepicker;

    public static final int material_timepicker_dialog = R.layout.material_timepicker_dialog;

    public static final int material_timepicker_textinput_display = R.layout.material_timepicker_textinput_display;

    /**
     * The mtrl_ run covers dialogs, the calendar, snackbars, the navigation rail and the picker.
     * Its snackbar ids are separate from the design_layout_snackbar pair above, since they are
     * different resource names.
     */
    public static final int mtrl_alert_dialog = R.layout.mtrl_alert_dialog;

    public static final int mtrl_alert_dialog_actions = R.layout.mtrl_alert_dialog_actions;

    public static final int mtrl_alert_dialog_title = R.layout.mtrl_alert_dialog_title;

    public static final int mtrl_alert_select_dialog_item = R.layout.mtrl_alert_select_dialog_item;

    public static final int mtrl_alert_select_dialog_multichoice = R.layout.mtrl_alert_select_dialog_multichoice;

    public static final int mtrl_alert_select_dialog_singlechoice = R.layout.mtrl_alert_select_dialog_singlechoice;

    /**
     * The calendar ids are separate layouts for a day, the weekday header, a month, a year and the
     * horizontal and vertical containers; nothing in this class picks between
     * mtrl_calendar_horizontal and mtrl_calendar_vertical.
     */
    public static final int mtrl_calendar_day = R.layout.mtrl_calendar_day;

    public static final int mtrl_calendar_day_of_week = R.layout.mtrl_calendar_day_of_week;

    public static final int mtrl_calendar_days_of_week = R.layout.mtrl_calendar_days_of_week;

    public static final int mtrl_calendar_horizontal = R.layout.mtrl_calendar_horizontal;

    public static final int mtrl_calendar_month = R.layout.mtrl_calendar_month;

    public static final int mtrl_calendar_month_labeled = R.layout.mtrl_calendar_month_labeled;

    public static final int mtrl_calendar_month_navigation = R.layout.mtrl_calendar_month_navigation;

    public static final int mtrl_calendar_months = R.layout.mtrl_calendar_months;

    public static final int mtrl_calendar_vertical = R.layout.mtrl_calendar_vertical;

    public static final int mtrl_calendar_year = R.layout.mtrl_calendar_year;

    public static final int mtrl_layout_snackbar = R.layout.mtrl_layout_snackbar;

    public static final int mtrl_layout_snackbar_include = R.layout.mtrl_layout_snackbar_include;

    public static final int mtrl_navigation_rail_item = R.layout.mtrl_navigation_rail_item;

    /**
     * The mtrl_picker_ ids split the picker into actions, dialog and fullscreen shells, headers
     * and date or date-range text input, each inflated on its own.
     */
    public static final int mtrl_picker_actions = R.layout.mtrl_picker_actions;

    public static final int mtrl_picker_dialog = R.layout.mtrl_picker_dialog;

    public static final int mtrl_picker_fullscreen = R.layout.mtrl_picker_fullscreen;

    public static final int mtrl_picker_header_dialog = R.layout.mtrl_picker_header_dialog;

    public static final int mtrl_picker_header_fullscreen = R.layout.mtrl_picker_header_fullscreen;

    public static final int mtrl_picker_header_selection_text = R.layout.mtrl_picker_header_selection_text;

    public static final int mtrl_picker_header_title_text = R.layout.mtrl_picker_header_title_text;

    public static final int mtrl_picker_header_toggle = R.layout.mtrl_picker_header_toggle;

    public static final int mtrl_picker_text_input_date = R.layout.mtrl_picker_text_input_date;

    public static final int mtrl_picker_text_input_date_range = R.layout.mtrl_picker_text_input_date_range;

    /**
     * The notification_ entries are plain layout ids, usable wherever one is required, for example
     * as the layout argument of RemoteViews(String, int).
     */
    public static final int notification_action = R.layout.notification_action;

    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;

    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;

    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;

    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;

    public static final int notification_template_part_time = R.layout.notification_template_part_time;

    /**
     * The three permission_list_ ids, for body, dialog and item, equal the R.layout fields of the
     * same names.
     */
    public static final int permission_list_body = R.layout.permission_list_body;

    public static final int permission_list_dialog = R.layout.permission_list_dialog;

    public static final int permission_list_item = R.layout.permission_list_item;

    /**
     * Several preference_ names come paired with a _material variant, such as preference_category
     * and preference_category_material. Each member of a pair is a separate id, and nothing here
     * picks one over the other.
     */
    public static final int preference = R.layout.preference;

    public static final int preference_category = R.layout.preference_category;

    public static final int preference_category_material = R.layout.preference_category_material;

    public static final int preference_dialog_edittext = R.layout.preference_dialog_edittext;

    public static final int preference_dropdown = R.layout.preference_dropdown;

    public static final int preference_dropdown_material = R.layout.preference_dropdown_material;

    public static final int preference_information = R.layout.preference_information;

    public static final int preference_information_material = R.layout.preference_information_material;

    public static final int preference_list_fragment = R.layout.preference_list_fragment;

    public static final int preference_material = R.layout.preference_material;

    public static final int preference_recyclerview = R.layout.preference_recyclerview;

    /**
     * Widget layouts for checkbox, seekbar and switch follow, with the plain name and the
     * _material or _compat name again being separate ids.
     */
    public static final int preference_widget_checkbox = R.layout.preference_widget_checkbox;

    public static final int preference_widget_seekbar = R.layout.preference_widget_seekbar;

    public static final int preference_widget_seekbar_material = R.layout.preference_widget_seekbar_material;

    public static final int preference_widget_switch = R.layout.preference_widget_switch;

    public static final int preference_widget_switch_compat = R.layout.preference_widget_switch_compat;

    /**
     * The select_dialog_ ids cover plain, multiple-choice and single-choice list rows.
     */
    public static final int select_dialog_item_material = R.layout.select_dialog_item_material;

    public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;

    public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;

    /**
     * The seslw_ fields hold dialog, button bar, indicator and overlay confirmation layout ids.
     * The prefix is part of the resource name, so it must stay in the field name for the
     * initializer to resolve.
     */
    public static final int seslw_alert_dialog_bottom_button_bar_material = R.layout.seslw_alert_dialog_bottom_button_bar_material;

    public static final int seslw_alert_dialog_button_bar_material = R.layout.seslw_alert_dialog_button_bar_material;

    public static final int seslw_alert_dialog_material = R.layout.seslw_alert_dialog_material;

    public static final int seslw_alert_dialog_single_button_bar_material = R.layout.seslw_alert_dialog_single_button_bar_material;

    public static final int seslw_alert_dialog_single_button_material = R.layout.seslw_alert_dialog_single_button_material;

    public static final int seslw_alert_dialog_title_material = R.layout.seslw_alert_dialog_title_material;

    public static final int seslw_indicator_layout = R.layout.seslw_indicator_layout;

    public static final int seslw_ws_overlay_confirmation_text = R.layout.seslw_ws_overlay_confirmation_text;

    public static final int seslw_ws_overlay_confirmation_text_icon = R.layout.seslw_ws_overlay_confirmation_text_icon;

    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;

    /**
     * The test_ ids are ordinary layout ids here and load like any other field.
     */
    public static final int test_action_chip = R.layout.test_action_chip;

    public static final int test_chip_zero_corner_radius = R.layout.test_chip_zero_corner_radius;

    public static final int test_design_checkbox = R.layout.test_design_checkbox;

    public static final int test_design_radiobutton = R.layout.test_design_radiobutton;

    public static final int test_navigation_bar_item_layout = R.layout.test_navigation_bar_item_layout;

    public static final int test_reflow_chipgroup = R.layout.test_reflow_chipgroup;

    public static final int test_toolbar = R.layout.test_toolbar;

    public static final int test_toolbar_custom_background = R.layout.test_toolbar_custom_background;

    public static final int test_toolbar_elevation = R.layout.test_toolbar_elevation;

    public static final int test_toolbar_surface = R.layout.test_toolbar_surface;

    /**
     * The five text_view_ ids differ only by the line-height source in their names: appearance,
     * layout, style, theme, or none.
     */
    public static final int text_view_with_line_height_from_appearance = R.layout.text_view_with_line_height_from_appearance;

    public static final int text_view_with_line_height_from_layout = R.layout.text_view_with_line_height_from_layout;

    public static final int text_view_with_line_height_from_style = R.layout.text_view_with_line_height_from_style;

    public static final int text_view_with_theme_line_height = R.layout.text_view_with_theme_line_height;

    public static final int text_view_without_line_height = R.layout.text_view_without_line_height;

    /**
     * The ws_ fields close the class, holding drawer, overlay and wearable drawer layout ids.
     */
    public static final int ws_action_drawer_item_view = R.layout.ws_action_drawer_item_view;

    public static final int ws_action_drawer_peek_view = R.layout.ws_action_drawer_peek_view;

    public static final int ws_action_drawer_title_view = R.layout.ws_action_drawer_title_view;

    public static final int ws_navigation_drawer_item_view = R.layout.ws_navigation_drawer_item_view;

    public static final int ws_navigation_drawer_view = R.layout.ws_navigation_drawer_view;

    public static final int ws_overlay_confirmation = R.layout.ws_overlay_confirmation;

    /**
     * The seven ws_single_page_nav_drawer_N_item fields are separate constants, not an array, so
     * code needing the layout for a count N must map N to the field itself. For example, N = 3
     * corresponds to ws_single_page_nav_drawer_3_item, and no field exists for 0 or for 8 and
     * above.
     */
    public static final int ws_single_page_nav_drawer_1_item = R.layout.ws_single_page_nav_drawer_1_item;

    public static final int ws_single_page_nav_drawer_2_item = R.layout.ws_single_page_nav_drawer_2_item;

    public static final int ws_single_page_nav_drawer_3_item = R.layout.ws_single_page_nav_drawer_3_item;

    public static final int ws_single_page_nav_drawer_4_item = R.layout.ws_single_page_nav_drawer_4_item;

    public static final int ws_single_page_nav_drawer_5_item = R.layout.ws_single_page_nav_drawer_5_item;

    public static final int ws_single_page_nav_drawer_6_item = R.layout.ws_single_page_nav_drawer_6_item;

    public static final int ws_single_page_nav_drawer_7_item = R.layout.ws_single_page_nav_drawer_7_item;

    public static final int ws_single_page_nav_drawer_peek_view = R.layout.ws_single_page_nav_drawer_peek_view;

    public static final int ws_single_page_nav_drawer_text = R.layout.ws_single_page_nav_drawer_text;

    public static final int ws_wearable_drawer_view = R.layout.ws_wearable_drawer_view;
}
