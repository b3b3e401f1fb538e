/*
 * Mirrors id values as int constants. Every field takes the value of the field with the same name
 * under R.id, giving callers one class, IdRes, to refer to for ids. Unlike DrawableRes there is no
 * static block: every field has its own initializer, run in source order when IdRes is first
 * initialized, and none reads another field. Fields whose source is a compile-time constant become
 * constants too and are inlined into readers; the others are read from IdRes at run time. No
 * method, check or shared state sits beside the fields.
 */
package app.res;

/**
 * Field names match R.id letter for letter, including mixed case such as SV_bar and GIF_view. The
 * compiler resolves each right-hand name, so an id that no longer exists under R.id stops this
 * class from building.
 */
public final class IdRes {

    /**
     * Nothing here checks that two fields hold different numbers. IdRes only repeats what R.id
     * holds, so two fields share a value exactly when their sources do.
     */
    public static final int SV_bar = R.id.SV_bar;
    public static final int layout_SV_bar = R.id.layout_SV_bar;
    public static final int tv_SV_bar_white = R.id.tv_SV_bar_white;
    public static final int tv_SV_bar_black = R.id.tv_SV_bar_black;
    public static final int value_bar = R.id.value_bar;
    public static final int layout_value_bar = R.id.layout_value_bar;
    public static final int tv_value_bar_light = R.id.tv_value_bar_light;
    public static final int tv_value_bar_black = R.id.tv_value_bar_black;
    public static final int opacity_bar = R.id.opacity_bar;
    public static final int layout_opacity_bar = R.id.layout_opacity_bar;
    public static final int tv_opacity_bar = R.id.tv_opacity_bar;
    public static final int color_picker = R.id.color_picker;

    /**
     * The numbered fields are separate constants, not an array, so code that walks iv_1 to iv_5 in
     * order has to list them itself. There is no iv_0, and the run stops at 5.
     */
    public static final int iv_1 = R.id.iv_1;
    public static final int iv_2 = R.id.iv_2;
    public static final int iv_3 = R.id.iv_3;
    public static final int iv_4 = R.id.iv_4;
    public static final int iv_5 = R.id.iv_5;

    /**
     * Like the iv group, tv_1 to tv_3 and layout_1 to layout_3 are three independent fields each,
     * with no lookup by number.
     */
    public static final int tv_1 = R.id.tv_1;
    public static final int tv_2 = R.id.tv_2;
    public static final int tv_3 = R.id.tv_3;

    public static final int layout_1 = R.id.layout_1;
    public static final int layout_2 = R.id.layout_2;
    public static final int layout_3 = R.id.layout_3;

    /**
     * view_color1 to view_color7 start at 1 rather than 0, so code that maps an index counted from
     * 0 onto these ids has to add 1 or keep its own table.
     */
    public static final int view_color1 = R.id.view_color1;
    public static final int view_color2 = R.id.view_color2;
    public static final int view_color3 = R.id.view_color3;
    public static final int view_color4 = R.id.view_color4;
    public static final int view_color5 = R.id.view_color5;
    public static final int view_color6 = R.id.view_color6;
    public static final int view_color7 = R.id.view_color7;

    /**
     * Short, generic names such as header, footer and rv are copied unchanged from R.id; a reader
     * of IdRes.rv gets exactly the number stored in R.id.rv.
     */
    public static final int layout_parent = R.id.layout_parent;
    public static final int layout_parent_new = R.id.layout_parent_new;
    public static final int layout_child = R.id.layout_child;
    public static final int layout_action = R.id.layout_action;
    public static final int layout_content = R.id.layout_content;
    public static final int header = R.id.header;
    public static final int layout_content_main = R.id.layout_content_main;
    public static final int view_pager = R.id.view_pager;
    public static final int footer = R.id.footer;
    public static final int layout_bar = R.id.layout_bar;

    public static final int layout_title = R.id.layout_title;
    public static final int tv_title_des = R.id.tv_title_des;
    public static final int tv_title = R.id.tv_title;
    public static final int iv_refresh = R.id.iv_refresh;
    public static final int iv_right_2 = R.id.iv_right_2;
    public static final int iv_right = R.id.iv_right;
    public static final int layout_ad = R.id.layout_ad;
    public static final int rv = R.id.rv;

    public static final int layout_item = R.id.layout_item;
    public static final int tv_item_des = R.id.tv_item_des;
    public static final int tv_item = R.id.tv_item;
    public static final int iv_checkbox = R.id.iv_checkbox;
    public static final int layout_thumbnail = R.id.layout_thumbnail;
    public static final int iv_thumbnail = R.id.iv_thumbnail;
    public static final int chr_current_time = R.id.chr_current_time;
    public static final int chr_total_time = R.id.chr_total_time;
    public static final int iv_spinner = R.id.iv_spinner;
    public static final int iv_selected = R.id.iv_selected;
    public static final int iv_info = R.id.iv_info;
    public static final int iv_file_icon = R.id.iv_file_icon;
    public static final int iv_delete = R.id.iv_delete;
    public static final int iv_dropdown = R.id.iv_dropdown;
    public static final int tv = R.id.tv;
    public static final int tv_message = R.id.tv_message;
    /**
     * The five star fields below are numbered from 1 to 5 and, like the other numbered groups, are
     * not gathered into any array.
     */
    public static final int tv_rate_5_stars = R.id.tv_rate_5_stars;
    public static final int layout_rate_5_stars = R.id.layout_rate_5_stars;
    public static final int layout_recommend_color = R.id.layout_recommend_color;
    public static final int iv_star1 = R.id.iv_star1;
    public static final int iv_star2 = R.id.iv_star2;
    public static final int iv_star3 = R.id.iv_star3;
    public static final int iv_star4 = R.id.iv_star4;
    public static final int iv_star5 = R.id.iv_star5;
    public static final int tv_share = R.id.tv_share;
    public static final int iv_share = R.id.iv_share;
    public static final int layout_share = R.id.layout_share;

    public static final int tv_info_content = R.id.tv_info_content;
    public static final int tv_info_title = R.id.tv_info_title;
    public static final int tv_info = R.id.tv_info;
    public static final int iv_icon = R.id.iv_icon;
    public static final int layout_info = R.id.layout_info;
    public static final int layout_item_inside = R.id.layout_item_inside;

    /**
     * The bt_ fields are kept together here, but their order in this class has no effect on their
     * values, which come only from R.id.
     */
    public static final int bt_action = R.id.bt_action;
    public static final int bt_allow = R.id.bt_allow;
    public static final int bt_allow_access = R.id.bt_allow_access;
    public static final int bt_call_to_action = R.id.bt_call_to_action;
    public static final int bt_cancel = R.id.bt_cancel;
    public static final int bt_close = R.id.bt_close;
    public static final int bt_error = R.id.bt_error;
    public static final int bt_save = R.id.bt_save;
    public static final int bt_skip_back = R.id.bt_skip_back;
    public static final int bt_skip_next = R.id.bt_skip_next;
    public static final int dialog_button = R.id.dialog_button;

    public static final int wv = R.id.wv;
    public static final int tv_progress = R.id.tv_progress;
    public static final int scroll_view = R.id.scroll_view;
    public static final int progress_bar = R.id.progress_bar;
    public static final int layout_delete = R.id.layout_delete;
    public static final int tv_delete = R.id.tv_delete;
    public static final int iv_empty = R.id.iv_empty;
    public static final int tv_empty = R.id.tv_empty;

    public static final int layout_password_confirm = R.id.layout_password_confirm;
    public static final int et_password_confirm = R.id.et_password_confirm;
    public static final int iv_password_confirm = R.id.iv_password_confirm;
    public static final int et_password_enter = R.id.et_password_enter;
    public static final int iv_password_enter = R.id.iv_password_enter;
    public static final int et = R.id.et;

    /**
     * loading_view, loading and layout_loading are three distinct fields, each with its own R.id
     * source.
     */
    public static final int loading_view = R.id.loading_view;

    public static final int GIF_view = R.id.GIF_view;

    public static final int iv_left = R.id.iv_left;
    public static final int tv_name = R.id.tv_name;
    /**
     * seek_bar and seek_duration are separate ids. As with every field here, IdRes reads their
     * values once, during class initialization, and keeps them for the life of the class.
     */
    public static final int seek_bar = R.id.seek_bar;
    public static final int seek_duration = R.id.seek_duration;

    public static final int flow_layout = R.id.flow_layout;
    public static final int layout_grid = R.id.layout_grid;
    public static final int layout_list = R.id.layout_list;
    public static final int layout_data = R.id.layout_data;
    public static final int layout_empty = R.id.layout_empty;
    public static final int layout_error = R.id.layout_error;

    /**
     * The _grid fields are copies of their own R.id entries, not variants computed from
     * tv_file_info, tv_file_name and the other plain names declared further down.
     */
    public static final int tv_file_info_grid = R.id.tv_file_info_grid;
    public static final int tv_file_name_grid = R.id.tv_file_name_grid;
    public static final int iv_selected_grid = R.id.iv_selected_grid;
    public static final int iv_file_icon_grid = R.id.iv_file_icon_grid;
    public static final int iv_home = R.id.iv_home;
    public static final int iv_back = R.id.iv_back;
    public static final int tv_selected = R.id.tv_selected;

    public static final int tv_artist = R.id.tv_artist;
    public static final int tv_duration = R.id.tv_duration;
    public static final int view_now_play = R.id.view_now_play;

    public static final int view = R.id.view;
    public static final int view_line = R.id.view_line;

    public static final int iv_play = R.id.iv_play;

    public static final int tv_file_time = R.id.tv_file_time;
    public static final int tv_file_name = R.id.tv_file_name;
    public static final int tv_file_size = R.id.tv_file_size;
    public static final int tv_file_info = R.id.tv_file_info;
    public static final int tv_file_type = R.id.tv_file_type;

    public static final int iv_play_pause = R.id.iv_play_pause;
    public static final int iv_next = R.id.iv_next;
    public static final int surface_view = R.id.surface_view;

    public static final int ad_view = R.id.ad_view;
    public static final int view_center = R.id.view_center;
    public static final int loading = R.id.loading;
    public static final int tv_error = R.id.tv_error;

    public static final int layout_controller = R.id.layout_controller;
    public static final int ad_body = R.id.ad_body;
    public static final int ad_headline = R.id.ad_headline;
    public static final int ad_image = R.id.ad_image;
    /**
     * iv and iv256 are two distinct fields with distinct sources; the digits in iv256 are part of
     * the copied name and carry no meaning in this class.
     */
    public static final int iv = R.id.iv;
    public static final int iv256 = R.id.iv256;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    //Notification
    public static final int text2 = R.id.text2;
    public static final int text = R.id.text;
    public static final int title = R.id.title;
    public static final int notification_background = R.id.notification_background;
    public static final int actions = R.id.actions;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_text = R.id.action_text;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int icon = R.id.icon;
    public static final int info = R.id.info;
    public static final int time = R.id.time;
    public static final int chronometer = R.id.chronometer;
    public static final int action_container = R.id.action_container;
    public static final int icon_group = R.id.icon_group;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int async = R.id.async;
    public static final int blocking = R.id.blocking;
    public static final int forever = R.id.forever;
    public static final int italic = R.id.italic;
    public static final int normal = R.id.normal;
    public static final int none = R.id.none;
    public static final int left = R.id.left;
    public static final int right = R.id.right;
    public static final int start = R.id.start;
    public static final int end = R.id.end;
    public static final int top = R.id.top;
    public static final int bottom = R.id.bottom;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    /**
     * These thirty-two fields run from accessibility_custom_action_0 to
     * accessibility_custom_action_31 as separate constants. Picking one by a number computed at
     * run time needs a switch or table in the calling code, and a number above 31 has no field
     * here.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    /**
     * Stands apart from the numbered series above; it has its own name and is not reached by
     * counting 0 to 31.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The five browser_actions fields are copied the same way; nothing in IdRes ties them to the
     * browser_actions layouts in LayoutRes.
     */
    public static final int browser_actions_header_text = R.id.browser_actions_header_text;
    public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;
    public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;
    public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;
    public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;
    /**
     * tag_accessibility_actions and tag_accessibility_clickable_spans sit apart from the other
     * tag_ fields above but follow the same one-to-one copy from R.id.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

    /**
     * Fields appended at the end behave like the rest: position in the class affects only when the
     * initializer runs during class setup, not the value it stores.
     */
    public static final int tv_all_files_access_info = R.id.tv_all_files_access_info;

    /**
     * empty and layout_empty are two separate fields read from two separate R.id entries, and
     * iv_empty and tv_empty are two more; none of them is derived from another.
     */
    public static final int empty = R.id.empty;

    public static final int layout_loading = R.id.layout_loading;

    public static final int tv_why_do_i_see_this = R.id.tv_why_do_i_see_this;
    /**
     * tv_why_do_i_see_this_info is an independent copy, not computed from tv_why_do_i_see_this, so
     * the two can hold unrelated numbers.
     */
    public static final int tv_why_do_i_see_this_info = R.id.tv_why_do_i_see_this_info;
}
