/*
 * Holds integer view ids as named constants for lookups such as findViewById. Every field is a
 * public static final int, listed in character-code order of its name, and each value is greater
 * than the one before it. Most are compile-time constants that the compiler copies into the
 * classes that use them. pb_loading and tv_message differ because the static initializer assigns
 * them.
 */
package app.common.base;

public final class ViewIds {
    /**
     * This run to accessibility_custom_action_9 steps by exactly one across 33 values. The numeric
     * suffixes follow string order, not number order, giving 0, 1, 10 to 19, 2, 20 and so on.
     */
    public static final int accessibility_action_clickable_span = 0x7f0a000f;
    public static final int accessibility_custom_action_0 = 0x7f0a0010;
    public static final int accessibility_custom_action_1 = 0x7f0a0011;
    public static final int accessibility_custom_action_10 = 0x7f0a0012;
    public static final int accessibility_custom_action_11 = 0x7f0a0013;
    public static final int accessibility_custom_action_12 = 0x7f0a0014;
    public static final int accessibility_custom_action_13 = 0x7f0a0015;
    public static final int accessibility_custom_action_14 = 0x7f0a0016;
    public static final int accessibility_custom_action_15 = 0x7f0a0017;
    public static final int accessibility_custom_action_16 = 0x7f0a0018;
    public static final int accessibility_custom_action_17 = 0x7f0a0019;
    public static final int accessibility_custom_action_18 = 0x7f0a001a;
    public static final int accessibility_custom_action_19 = 0x7f0a001b;
    public static final int accessibility_custom_action_2 = 0x7f0a001c;
    public static final int accessibility_custom_action_20 = 0x7f0a001d;
    public static final int accessibility_custom_action_21 = 0x7f0a001e;
    public static final int accessibility_custom_action_22 = 0x7f0a001f;
    public static final int accessibility_custom_action_23 = 0x7f0a0020;
    public static final int accessibility_custom_action_24 = 0x7f0a0021;
    public static final int accessibility_custom_action_25 = 0x7f0a0022;
    public static final int accessibility_custom_action_26 = 0x7f0a0023;
    public static final int accessibility_custom_action_27 = 0x7f0a0024;
    public static final int accessibility_custom_action_28 = 0x7f0a0025;
    public static final int accessibility_custom_action_29 = 0x7f0a0026;
    public static final int accessibility_custom_action_3 = 0x7f0a0027;
    public static final int accessibility_custom_action_30 = 0x7f0a0028;
    public static final int accessibility_custom_action_31 = 0x7f0a0029;
    public static final int accessibility_custom_action_4 = 0x7f0a002a;
    public static final int accessibility_custom_action_5 = 0x7f0a002b;
    public static final int accessibility_custom_action_6 = 0x7f0a002c;
    public static final int accessibility_custom_action_7 = 0x7f0a002d;
    public static final int accessibility_custom_action_8 = 0x7f0a002e;
    public static final int accessibility_custom_action_9 = 0x7f0a002f;
    /**
     * Values jump here from the previous entry, and gaps like this recur throughout, so never
     * compute one id from another. The seven action_bar entries from here to action_bar_title are
     * consecutive.
     */
    public static final int action_bar = 0x7f0a0035;
    public static final int action_bar_activity_content = 0x7f0a0036;
    public static final int action_bar_container = 0x7f0a0037;
    public static final int action_bar_root = 0x7f0a0038;
    public static final int action_bar_spinner = 0x7f0a0039;
    public static final int action_bar_subtitle = 0x7f0a003a;
    public static final int action_bar_title = 0x7f0a003b;
    public static final int action_container = 0x7f0a003d;
    public static final int action_context_bar = 0x7f0a003e;
    public static final int action_divider = 0x7f0a003f;
    public static final int action_image = 0x7f0a0040;
    public static final int action_menu_divider = 0x7f0a0041;
    public static final int action_menu_presenter = 0x7f0a0042;
    public static final int action_mode_bar = 0x7f0a0043;
    public static final int action_mode_bar_stub = 0x7f0a0044;
    public static final int action_mode_close_button = 0x7f0a0045;
    public static final int action_text = 0x7f0a0046;
    /**
     * actions sorts after every action_ name because the underscore has a lower character code
     * than s.
     */
    public static final int actions = 0x7f0a0048;
    public static final int activity_chooser_view_content = 0x7f0a0049;
    public static final int add = 0x7f0a0050;
    public static final int alertTitle = 0x7f0a0059;
    public static final int async = 0x7f0a0073;
    public static final int blocking = 0x7f0a0092;
    public static final int buttonPanel = 0x7f0a00a8;
    public static final int checkbox = 0x7f0a00c1;
    public static final int checked = 0x7f0a00c2;
    public static final int chronometer = 0x7f0a00ca;
    public static final int content = 0x7f0a00e8;
    public static final int contentPanel = 0x7f0a00ea;
    public static final int custom = 0x7f0a010b;
    public static final int customPanel = 0x7f0a010c;
    public static final int decor_content_parent = 0x7f0a0114;
    public static final int default_activity_button = 0x7f0a0115;
    public static final int dialog_button = 0x7f0a0124;
    public static final int edit_query = 0x7f0a0152;
    public static final int expand_activities_button = 0x7f0a019f;
    public static final int expanded_menu = 0x7f0a01a0;
    public static final int forever = 0x7f0a01c2;
    public static final int fragment_container_view_tag = 0x7f0a01c4;
    public static final int group_divider = 0x7f0a01ce;
    public static final int home = 0x7f0a01e2;
    public static final int icon = 0x7f0a01ec;
    public static final int icon_group = 0x7f0a01ee;
    public static final int image = 0x7f0a01f3;
    public static final int immersion_fits_layout_overlap = 0x7f0a020a;
    public static final int immersion_navigation_bar_view = 0x7f0a020b;
    public static final int immersion_status_bar_view = 0x7f0a020c;
    public static final int info = 0x7f0a020f;
    /**
     * item1 to item4 and item_touch_helper_previous_elevation are consecutive values.
     */
    public static final int italic = 0x7f0a0219;
    public static final int item1 = 0x7f0a021a;
    public static final int item2 = 0x7f0a021b;
    public static final int item3 = 0x7f0a021c;
    public static final int item4 = 0x7f0a021d;
    public static final int item_touch_helper_previous_elevation = 0x7f0a021e;
    /**
     * This is the widest gap in the table, coming after item_touch_helper_previous_elevation.
     */
    public static final int line1 = 0x7f0a048e;
    public static final int line3 = 0x7f0a048f;
    /**
     * listMode comes before list_item because uppercase letters have lower character codes than
     * the underscore.
     */
    public static final int listMode = 0x7f0a0491;
    public static final int list_item = 0x7f0a0492;
    public static final int message = 0x7f0a04cd;
    public static final int multiply = 0x7f0a04f4;
    public static final int none = 0x7f0a04fe;
    public static final int normal = 0x7f0a04ff;
    public static final int notification_background = 0x7f0a0501;
    public static final int notification_main_column = 0x7f0a0506;
    public static final int notification_main_column_container = 0x7f0a0507;
    public static final int off = 0x7f0a050d;
    public static final int on = 0x7f0a050e;
    public static final int parentPanel = 0x7f0a051d;
    /**
     * Blank final with no initializer here; the static initializer assigns it, so it is not a
     * constant expression. It cannot label a switch case, and other classes load it from this
     * class at run time instead of inlining it.
     */
    public static final int pb_loading;
    public static final int progress_circular = 0x7f0a054a;
    public static final int progress_horizontal = 0x7f0a054b;
    public static final int radio = 0x7f0a0598;
    public static final int right_icon = 0x7f0a05b5;
    public static final int right_side = 0x7f0a05b6;
    public static final int screen = 0x7f0a05de;
    public static final int scrollIndicatorDown = 0x7f0a05e0;
    public static final int scrollIndicatorUp = 0x7f0a05e1;
    public static final int scrollView = 0x7f0a05e2;
    /**
     * search_badge through search_voice_btn form an unbroken run of ten consecutive values.
     */
    public static final int search_badge = 0x7f0a05e4;
    public static final int search_bar = 0x7f0a05e5;
    public static final int search_button = 0x7f0a05e6;
    public static final int search_close_btn = 0x7f0a05e7;
    public static final int search_edit_frame = 0x7f0a05e8;
    public static final int search_go_btn = 0x7f0a05e9;
    public static final int search_mag_icon = 0x7f0a05ea;
    public static final int search_plate = 0x7f0a05eb;
    public static final int search_src_text = 0x7f0a05ec;
    public static final int search_voice_btn = 0x7f0a05ed;
    public static final int select_dialog_listview = 0x7f0a05f5;
    public static final int shortcut = 0x7f0a0604;
    public static final int spacer = 0x7f0a061e;
    public static final int special_effects_controller_view_tag = 0x7f0a061f;
    public static final int split_action_bar = 0x7f0a0625;
    public static final int src_atop = 0x7f0a0631;
    public static final int src_in = 0x7f0a0632;
    public static final int src_over = 0x7f0a0633;
    public static final int submenuarrow = 0x7f0a064a;
    public static final int submit_area = 0x7f0a064b;
    public static final int tabMode = 0x7f0a0655;
    /**
     * The thirteen tag_ entries from here to tag_window_insets_animation_callback also step by one
     * with no gaps.
     */
    public static final int tag_accessibility_actions = 0x7f0a0659;
    public static final int tag_accessibility_clickable_spans = 0x7f0a065a;
    public static final int tag_accessibility_heading = 0x7f0a065b;
    public static final int tag_accessibility_pane_title = 0x7f0a065c;
    public static final int tag_on_apply_window_listener = 0x7f0a065d;
    public static final int tag_on_receive_content_listener = 0x7f0a065e;
    public static final int tag_on_receive_content_mime_types = 0x7f0a065f;
    public static final int tag_screen_reader_focusable = 0x7f0a0660;
    public static final int tag_state_description = 0x7f0a0661;
    public static final int tag_transition_group = 0x7f0a0662;
    public static final int tag_unhandled_key_event_manager = 0x7f0a0663;
    public static final int tag_unhandled_key_listeners = 0x7f0a0664;
    public static final int tag_window_insets_animation_callback = 0x7f0a0665;
    public static final int text = 0x7f0a066a;
    /**
     * text2 sorts before textSpacerNoButtons because digits come before uppercase letters in
     * character-code order.
     */
    public static final int text2 = 0x7f0a066b;
    public static final int textSpacerNoButtons = 0x7f0a066d;
    public static final int textSpacerNoTitle = 0x7f0a066e;
    public static final int time = 0x7f0a0682;
    public static final int title = 0x7f0a0686;
    public static final int titleDividerNoCustom = 0x7f0a0687;
    public static final int title_template = 0x7f0a068f;
    public static final int topPanel = 0x7f0a069e;
    /**
     * This is another blank final assigned in the static initializer, with the same effects as
     * pb_loading.
     */
    public static final int tv_message;
    public static final int unchecked = 0x7f0a0735;
    public static final int uniform = 0x7f0a0736;
    public static final int up = 0x7f0a0738;
    /**
     * The three view_tree_ entries are consecutive, and visible_removing_fragment_view_tag then
     * skips ahead.
     */
    public static final int view_tree_lifecycle_owner = 0x7f0a0764;
    public static final int view_tree_saved_state_registry_owner = 0x7f0a0765;
    public static final int view_tree_view_model_store_owner = 0x7f0a0766;
    public static final int visible_removing_fragment_view_tag = 0x7f0a076a;
    /**
     * This is the last and largest value in the table.
     */
    public static final int wrap_content = 0x7f0a0777;

    static {
        // Runs once during class initialization, before any read of these two fields can complete.
        // Both values keep the table ascending, sitting between their neighbours by name.
        pb_loading = 0x7f0a0523;
        // Both fields are final, so the compiler allows no later assignment to either id.
        tv_message = 0x7f0a0701;
    }
}
