/*
 * Mirrors layout resource ids as int constants. Every field is set by an initializer to the field
 * of the same name under R.layout, run once in source order when LayoutRes is first initialized.
 * There is no static block, method or other state, and no field reads another, so the declaration
 * order does not affect any value. A field becomes a compile-time constant, inlined into its
 * readers, only when its R.layout source is one.
 */
package app.res;

public final class LayoutRes {

    /**
     * The action_sheet fields are split by name into child and parent layouts, but the class
     * treats them alike; nothing here pairs a child with a parent.
     */
    public static final int action_sheet_child_button = R.layout.action_sheet_child_button;
    public static final int action_sheet_child_color_picker = R.layout.action_sheet_child_color_picker;
    public static final int action_sheet_child_grid = R.layout.action_sheet_child_grid;
    public static final int action_sheet_child_input = R.layout.action_sheet_child_input;
    public static final int action_sheet_child_seekbar = R.layout.action_sheet_child_seekbar;
    public static final int action_sheet_child_title = R.layout.action_sheet_child_title;
    public static final int action_sheet_parent_bottom = R.layout.action_sheet_parent_bottom;
    public static final int action_sheet_parent_grid = R.layout.action_sheet_parent_grid;
    public static final int action_sheet_parent_top = R.layout.action_sheet_parent_top;

    public static final int browser_actions_context_menu_page = R.layout.browser_actions_context_menu_page;
    public static final int browser_actions_context_menu_row = R.layout.browser_actions_context_menu_row;
    /**
     * An R.layout name that no longer exists makes this class fail to compile, so renaming a
     * layout means updating the right-hand side here in step.
     */
    public static final int custom_dialog = R.layout.custom_dialog;
    public static final int dialog_confirm_save_file = R.layout.dialog_confirm_save_file;
    public static final int dialog_library = R.layout.dialog_library;
    public static final int dialog_media_browser = R.layout.dialog_media_browser;
    public static final int dialog_media_folder_picker = R.layout.dialog_media_folder_picker;
    public static final int dialog_media_player = R.layout.dialog_media_player;
    public static final int dialog_media_slider = R.layout.dialog_media_slider;
    public static final int dialog_music_picker = R.layout.dialog_music_picker;
    public static final int dialog_photo_browser = R.layout.dialog_photo_browser;
    public static final int dialog_photo_video_picker = R.layout.dialog_photo_video_picker;
    public static final int dialog_recycler_view = R.layout.dialog_recycler_view;
    public static final int dialog_recycler_view_3_action = R.layout.dialog_recycler_view_3_action;
    public static final int dialog_recycler_view_margin_big = R.layout.dialog_recycler_view_margin_big;
    /**
     * The field name copies the R.layout spelling letter for letter. The field alone could be
     * renamed, since the two are joined just by this assignment, but the right-hand name has to
     * keep matching R.layout.
     */
    public static final int dialog_request_all_files_accesss = R.layout.dialog_request_all_files_accesss;
    public static final int dialog_request_permissions = R.layout.dialog_request_permissions;
    public static final int dialog_set_password = R.layout.dialog_set_password;
    public static final int dialog_web_browser = R.layout.dialog_web_browser;
    public static final int item_file = R.layout.item_file;
    public static final int item_media = R.layout.item_media;
    public static final int item_media_slider = R.layout.item_media_slider;
    public static final int item_menu = R.layout.item_menu;
    public static final int item_music = R.layout.item_music;
    public static final int item_popup_menu = R.layout.item_popup_menu;
    public static final int item_text_photo = R.layout.item_text_photo;
    public static final int item_video = R.layout.item_video;
    /**
     * These notification layout fields are plain copies like the rest; LayoutRes does not group
     * them apart from the dialog and item layouts.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
    public static final int popup_menu = R.layout.popup_menu;
    public static final int popup_view = R.layout.popup_view;
    public static final int popup_view_full = R.layout.popup_view_full;
    public static final int ui_empty = R.layout.ui_empty;
    public static final int ui_error = R.layout.ui_error;
    public static final int ui_header = R.layout.ui_header;
    /**
     * The ui_header variants with 3, 4 and 5 actions are separate layouts. The number in the name
     * is not a parameter, so code choosing among them picks the field itself.
     */
    public static final int ui_header_3_action = R.layout.ui_header_3_action;
    public static final int ui_header_3_action_gravity_start = R.layout.ui_header_3_action_gravity_start;
    public static final int ui_header_4_action = R.layout.ui_header_4_action;
    public static final int ui_header_5_action = R.layout.ui_header_5_action;
    public static final int ui_loading = R.layout.ui_loading;
    public static final int ui_native_ad = R.layout.ui_native_ad;
    public static final int ui_toast = R.layout.ui_toast;
}
