/*
 * Holds 109 named integer identifiers in ascending order, grouped into runs that rise by one per
 * field with gaps between the runs. The class is abstract and declares no methods, so the values
 * are read through its name. The fields are static but not final. Each use therefore reads the
 * current field value instead of a constant inlined at compile time, and none of them can serve as
 * a switch case label.
 */
package unnamed;

public abstract class LayoutIds2 {
    /**
     * First run: 28 fields whose values rise by one from 2131492881 to 2131492908, so inside this
     * run a neighbour's value plus one gives the next.
     */
    public static int abc_action_bar_title_item = 2131492881;
    public static int abc_action_bar_up_container = 2131492882;
    public static int abc_action_menu_item_layout = 2131492883;
    public static int abc_action_menu_layout = 2131492884;
    public static int abc_action_mode_bar = 2131492885;
    public static int abc_action_mode_close_item_material = 2131492886;
    public static int abc_activity_chooser_view = 2131492887;
    public static int abc_activity_chooser_view_list_item = 2131492888;
    public static int abc_alert_dialog_button_bar_material = 2131492889;
    public static int abc_alert_dialog_material = 2131492890;
    public static int abc_alert_dialog_title_material = 2131492891;
    public static int abc_cascading_menu_item_layout = 2131492892;
    public static int abc_dialog_title_material = 2131492893;
    public static int abc_expanded_menu_layout = 2131492894;
    public static int abc_list_menu_item_checkbox = 2131492895;
    public static int abc_list_menu_item_icon = 2131492896;
    public static int abc_list_menu_item_layout = 2131492897;
    public static int abc_list_menu_item_radio = 2131492898;
    public static int abc_popup_menu_header_item_layout = 2131492899;
    public static int abc_popup_menu_item_layout = 2131492900;
    public static int abc_screen_content_include = 2131492901;
    public static int abc_screen_simple = 2131492902;
    public static int abc_screen_simple_overlay_action_mode = 2131492903;
    public static int abc_screen_toolbar = 2131492904;
    public static int abc_search_dropdown_item_icons_2line = 2131492905;
    public static int abc_search_view = 2131492906;
    public static int abc_select_dialog_material = 2131492907;
    public static int abc_tooltip = 2131492908;
    /**
     * Second run of 16 values, 2131492919 to 2131492934; the 10 values 2131492909 to 2131492918
     * are skipped, so adding one across the boundary from the previous field does not reach this
     * one.
     */
    public static int custom_dialog = 2131492919;
    public static int design_bottom_navigation_item = 2131492920;
    public static int design_bottom_sheet_dialog = 2131492921;
    public static int design_layout_snackbar = 2131492922;
    public static int design_layout_snackbar_include = 2131492923;
    public static int design_layout_tab_icon = 2131492924;
    public static int design_layout_tab_text = 2131492925;
    public static int design_menu_item_action_area = 2131492926;
    public static int design_navigation_item = 2131492927;
    public static int design_navigation_item_header = 2131492928;
    public static int design_navigation_item_separator = 2131492929;
    public static int design_navigation_item_subheader = 2131492930;
    public static int design_navigation_menu = 2131492931;
    public static int design_navigation_menu_item = 2131492932;
    public static int design_text_input_end_icon = 2131492933;
    public static int design_text_input_start_icon = 2131492934;
    /**
     * Four values, 2131492994 to 2131492997, after a gap of 59 unused values following 2131492934.
     */
    public static int m3_alert_dialog = 2131492994;
    public static int m3_alert_dialog_actions = 2131492995;
    public static int m3_alert_dialog_title = 2131492996;
    public static int m3_auto_complete_simple_item = 2131492997;
    /**
     * Stands alone: 4 values are skipped before it and 2 after it.
     */
    public static int m3_side_sheet_dialog = 2131493002;
    /**
     * Longest run: 52 fields from 2131493005 to 2131493056, each one more than the field before.
     */
    public static int material_chip_input_combo = 2131493005;
    public static int material_clock_display = 2131493006;
    public static int material_clock_display_divider = 2131493007;
    public static int material_clock_period_toggle = 2131493008;
    public static int material_clock_period_toggle_land = 2131493009;
    public static int material_clockface_textview = 2131493010;
    public static int material_clockface_view = 2131493011;
    public static int material_radial_view_group = 2131493012;
    public static int material_textinput_timepicker = 2131493013;
    public static int material_time_chip = 2131493014;
    public static int material_time_input = 2131493015;
    public static int material_timepicker = 2131493016;
    public static int material_timepicker_dialog = 2131493017;
    public static int material_timepicker_textinput_display = 2131493018;
    public static int mtrl_alert_dialog = 2131493019;
    public static int mtrl_alert_dialog_actions = 2131493020;
    public static int mtrl_alert_dialog_title = 2131493021;
    public static int mtrl_alert_select_dialog_item = 2131493022;
    public static int mtrl_alert_select_dialog_multichoice = 2131493023;
    public static int mtrl_alert_select_dialog_singlechoice = 2131493024;
    public static int mtrl_auto_complete_simple_item = 2131493025;
    public static int mtrl_calendar_day = 2131493026;
    public static int mtrl_calendar_day_of_week = 2131493027;
    public static int mtrl_calendar_days_of_week = 2131493028;
    public static int mtrl_calendar_horizontal = 2131493029;
    public static int mtrl_calendar_month = 2131493030;
    public static int mtrl_calendar_month_labeled = 2131493031;
    public static int mtrl_calendar_month_navigation = 2131493032;
    public static int mtrl_calendar_months = 2131493033;
    public static int mtrl_calendar_vertical = 2131493034;
    public static int mtrl_calendar_year = 2131493035;
    public static int mtrl_layout_snackbar = 2131493036;
    public static int mtrl_layout_snackbar_include = 2131493037;
    public static int mtrl_navigation_rail_item = 2131493038;
    public static int mtrl_picker_actions = 2131493039;
    public static int mtrl_picker_dialog = 2131493040;
    public static int mtrl_picker_fullscreen = 2131493041;
    public static int mtrl_picker_header_dialog = 2131493042;
    public static int mtrl_picker_header_fullscreen = 2131493043;
    public static int mtrl_picker_header_selection_text = 2131493044;
    public static int mtrl_picker_header_title_text = 2131493045;
    public static int mtrl_picker_header_toggle = 2131493046;
    public static int mtrl_picker_text_input_date = 2131493047;
    public static int mtrl_picker_text_input_date_range = 2131493048;
    public static int mtrl_search_bar = 2131493049;
    public static int mtrl_search_view = 2131493050;
    public static int notification_action = 2131493051;
    public static int notification_action_tombstone = 2131493052;
    public static int notification_template_custom_big = 2131493053;
    public static int notification_template_icon_group = 2131493054;
    public static int notification_template_part_chronometer = 2131493055;
    public static int notification_template_part_time = 2131493056;
    /**
     * Three values, 2131493087 to 2131493089, after 30 skipped values.
     */
    public static int select_dialog_item_material = 2131493087;
    public static int select_dialog_multichoice_material = 2131493088;
    public static int select_dialog_singlechoice_material = 2131493089;
    /**
     * Final three values, 2131493091 to 2131493093, with only 2131493090 skipped.
     */
    public static int srl_classics_footer = 2131493091;
    public static int srl_classics_header = 2131493092;
    public static int support_simple_spinner_dropdown_item = 2131493093;
}
