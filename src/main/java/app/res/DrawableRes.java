/*
 * Mirrors drawable resource ids as int constants. Every field takes the value of the field with
 * the same name under R.drawable, so callers can write DrawableRes.ic_play instead of
 * R.drawable.ic_play. Most fields get their value from an initializer, while a group of blank
 * finals is filled by one static block placed between the declarations. Java runs those
 * initializers and the block once, in source order, when the class is first initialized. No field
 * reads another, so that order does not change any value, and the class holds no other state and
 * has no methods.
 */
package app.res;

/**
 * A name on the right that does not exist under R.drawable stops this class from compiling, so a
 * drawable that is renamed or removed shows up here at build time rather than as a wrong id at run
 * time.
 */
public final class DrawableRes {

    /**
     * An initialized field like this one is a compile-time constant only if
     * R.drawable.list_selector itself is one. In that case Java copies the number into every class
     * that reads DrawableRes.list_selector, and those classes keep the old number until they are
     * recompiled.
     */
    public static final int list_selector = R.drawable.list_selector;
    public static final int list_selector_dark = R.drawable.list_selector_dark;
    public static final int list_selector_dark_normal = R.drawable.list_selector_dark_normal;
    public static final int list_selector_dark_selected = R.drawable.list_selector_dark_selected;
    public static final int list_selector_normal = R.drawable.list_selector_normal;
    public static final int list_selector_selected = R.drawable.list_selector_selected;
    public static final int bg_edittext_enabled = R.drawable.bg_edittext_enabled;
    public static final int bg_edittext_dark_enabled = R.drawable.bg_edittext_dark_enabled;
    public static final int bg_edittext_disabled = R.drawable.bg_edittext_disabled;
    public static final int bg_edittext_dark_disabled = R.drawable.bg_edittext_dark_disabled;
    public static final int bg_button_dark_enabled = R.drawable.bg_button_dark_enabled;
    public static final int bg_button_dark_pressed = R.drawable.bg_button_dark_pressed;
    public static final int bg_button_circle = R.drawable.bg_button_circle;
    public static final int bg_button_circle_dark = R.drawable.bg_button_circle_dark;
    public static final int bg_button_circle_enabled = R.drawable.bg_button_circle_enabled;
    public static final int bg_button_circle_dark_enabled = R.drawable.bg_button_circle_dark_enabled;
    public static final int bg_button_circle_pressed = R.drawable.bg_button_circle_pressed;
    public static final int bg_button_circle_dark_pressed = R.drawable.bg_button_circle_dark_pressed;

    public static final int bg_button_pressed = R.drawable.bg_button_pressed;
    public static final int bg_button_enabled = R.drawable.bg_button_enabled;
    public static final int bg_button_play = R.drawable.bg_button_play;
    public static final int bg_button_play_small = R.drawable.bg_button_play_small;

    /**
     * Field names are copied as they stand from R.drawable, including size and padding words, so a
     * search for a drawable name finds both the source field and this mirror.
     */
    public static final int ic_xl_spinner = R.drawable.ic_xl_spinner;
    public static final int ic_xxl_clock_gray_padding_20 = R.drawable.ic_xxl_clock_gray_padding_20;
    public static final int ic_xxl_link_broken_gray_padding_20 = R.drawable.ic_xxl_link_broken_gray_padding_20;

    //Media
    public static final int no_thumbnail_audio = R.drawable.no_thumbnail_audio;
    public static final int no_thumbnail_video = R.drawable.no_thumbnail_video;
    public static final int no_thumbnail_file = R.drawable.no_thumbnail_file;
    public static final int no_thumbnail_apk = R.drawable.no_thumbnail_apk;

    //Other Resource
    public static final int bg_ad_attribution = R.drawable.bg_ad_attribution;
    public static final int bg_ad_button = R.drawable.bg_ad_button;
    public static final int bg_ad_button_enabled = R.drawable.bg_ad_button_enabled;
    public static final int bg_ad_button_pressed = R.drawable.bg_ad_button_pressed;
    public static final int one_pixel = R.drawable.one_pixel;
    public static final int ic_email = R.drawable.ic_email;
    public static final int bg_toast = R.drawable.bg_toast;
    public static final int bg_popup_menu = R.drawable.bg_popup_menu;
    public static final int bg_popup_white = R.drawable.bg_popup_white;
    public static final int bg_media_folder_picker = R.drawable.bg_media_folder_picker;
    public static final int bg_spinner_on_photo = R.drawable.bg_spinner_on_photo;
    public static final int bg_video_info = R.drawable.bg_video_info;
    public static final int bg_video_info_dark = R.drawable.bg_video_info_dark;
    public static final int notification_action_background = R.drawable.notification_action_background;
    public static final int notification_bg = R.drawable.notification_bg;
    public static final int notification_bg_normal = R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static final int notification_bg_low = R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static final int notification_icon_background = R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
    public static final int shadow_bottom = R.drawable.shadow_bottom;
    public static final int shadow_top = R.drawable.shadow_top;
    public static final int shadow_top_left = R.drawable.shadow_top_left;
    public static final int shadow_top_right = R.drawable.shadow_top_right;

    /**
     * Declared without an initializer, so Java requires exactly one assignment to it in the static
     * block below; removing that assignment or adding a second one is a compile error.
     */
    public static final int bg_button;
    /**
     * The click-state fields set here by initializer sit among the blank finals, but they do not
     * depend on the static block and are set before it runs.
     */
    public static final int bg_click_enabled = R.drawable.bg_click_enabled;
    public static final int bg_click_pressed = R.drawable.bg_click_pressed;
    public static final int bg_click_dark_pressed = R.drawable.bg_click_dark_pressed;
    /**
     * As a blank final this field can never be a compile-time constant. It cannot serve as a
     * switch case label or annotation value, and each read goes to DrawableRes at run time, which
     * first triggers the class initializer if it has not yet run.
     */
    public static final int bg_button_dark;
    public static final int bg_edittext;
    public static final int bg_edittext_dark;
    public static final int bg_click;
    public static final int bg_click_dark;
    public static final int bg_footer;
    public static final int bg_footer_dark;
    public static final int bg_header;
    public static final int bg_header_dark;
    public static final int bg_popup;
    public static final int bg_popup_dark;
    public static final int ic_advertising;
    public static final int ic_back;
    public static final int ic_color;
    public static final int ic_dots_vertical;
    public static final int ic_done;
    public static final int ic_edit;
    public static final int ic_full_screen;
    public static final int ic_info;
    public static final int ic_checkbox_checked;
    public static final int ic_checkbox_uncheck;
    public static final int ic_moon;
    public static final int ic_null;
    public static final int ic_plus;
    public static final int ic_refresh;
    public static final int ic_share;
    public static final int ic_sort;
    public static final int ic_sort_az;
    public static final int ic_sort_bigger;
    public static final int ic_trash;
    public static final int ic_clock;

    static {
        // Runs once during class initialization, after the initializers written above it and
        // before those written below it. The assignments follow a different order from the
        // declarations, which is harmless because none of them reads another field. A read inside
        // this block of a field declared further down, written as DrawableRes.name, would see 0
        // unless that field is a compile-time constant.
        bg_button = R.drawable.bg_button;
        bg_edittext = R.drawable.bg_edittext;
        bg_popup = R.drawable.bg_popup;
        bg_click = R.drawable.bg_click;
        bg_footer = R.drawable.bg_footer;
        bg_header = R.drawable.bg_header;
        bg_button_dark = R.drawable.bg_button_dark;
        bg_edittext_dark = R.drawable.bg_edittext_dark;
        bg_popup_dark = R.drawable.bg_popup_dark;
        bg_click_dark = R.drawable.bg_click_dark;
        bg_footer_dark = R.drawable.bg_footer_dark;
        bg_header_dark = R.drawable.bg_header_dark;
        // A blank final added to the declarations above needs its own line in this block; the
        // compiler rejects the class until every such field is assigned here exactly once.
        ic_advertising = R.drawable.ic_advertising;
        ic_back = R.drawable.ic_back;
        ic_color = R.drawable.ic_color;
        ic_dots_vertical = R.drawable.ic_dots_vertical;
        ic_done = R.drawable.ic_done;
        ic_edit = R.drawable.ic_edit;
        ic_full_screen = R.drawable.ic_full_screen;
        ic_info = R.drawable.ic_info;
        ic_checkbox_checked = R.drawable.ic_checkbox_checked;
        ic_checkbox_uncheck = R.drawable.ic_checkbox_uncheck;
        ic_moon = R.drawable.ic_moon;
        ic_null = R.drawable.ic_null;
        ic_plus = R.drawable.ic_plus;
        ic_refresh = R.drawable.ic_refresh;
        ic_share = R.drawable.ic_share;
        ic_sort = R.drawable.ic_sort;
        ic_sort_az = R.drawable.ic_sort_az;
        ic_sort_bigger = R.drawable.ic_sort_bigger;
        ic_trash = R.drawable.ic_trash;
        ic_clock = R.drawable.ic_clock;
    }

    /**
     * These initializers run after the static block because Java executes static initializers in
     * source order. None of them depends on a value set above, so moving them within the class
     * leaves every value the same.
     */
    public static final int ic_play = R.drawable.ic_play;
    public static final int ic_next = R.drawable.ic_next;
    public static final int ic_down_arrow = R.drawable.ic_down_arrow;
    public static final int ic_right_arrow = R.drawable.ic_right_arrow;

    public static final int ic_menu = R.drawable.ic_menu;

    public static final int ic_home = R.drawable.ic_home;
    public static final int ic_xl_empty = R.drawable.ic_xl_empty;
    public static final int ic_show = R.drawable.ic_show;
    public static final int ic_star = R.drawable.ic_star;

    public static final int ic_spinner = R.drawable.ic_spinner;

    public static final int ic_l_undo = R.drawable.ic_l_undo;
    public static final int ic_l_redo = R.drawable.ic_l_redo;
    public static final int ic_l_done = R.drawable.ic_l_done;

    public static final int ic_folder = R.drawable.ic_folder;
    public static final int ic_l_pause = R.drawable.ic_l_pause;
    public static final int ic_l_play = R.drawable.ic_l_play;

    /**
     * ic_folder above and icon_folder here are separate fields copied from separate R.drawable
     * entries; nothing in this class links or compares them.
     */
    public static final int icon_file = R.drawable.icon_file;
    public static final int icon_folder = R.drawable.icon_folder;
    public static final int icon_folder_no_file = R.drawable.icon_folder_no_file;
}
