/*
 * Maps names to fixed int values, grouped by name prefix, for other code to reference; nothing
 * here computes or changes them. Every value is distinct and, in declaration order, they rise,
 * mostly by one. All fields except dialog_anim_fade_in_out are compile-time constants, so the
 * compiler copies their values into calling code, and changing one requires recompiling those
 * callers.
 */
package app.res;

public final class StyleResources {
    public static final int TextAppearance_Compat_Notification = 2131624172;
    public static final int TextAppearance_Compat_Notification_Info = 2131624173;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131624174;
    public static final int TextAppearance_Compat_Notification_Time = 2131624175;
    public static final int TextAppearance_Compat_Notification_Title = 2131624176;
    /**
     * The value jumps from 2131624176 to 2131624201 here, so the numbers in between are not
     * declared in this class.
     */
    public static final int Theme_IAPTheme = 2131624201;
    public static final int Widget_Compat_NotificationActionContainer = 2131624284;
    public static final int Widget_Compat_NotificationActionText = 2131624285;
    public static final int Widget_Support_CoordinatorLayout = 2131624286;
    public static final int app_theme = 2131624287;
    public static final int button_normal = 2131624288;
    /**
     * Declared without an initializer and assigned in the static block, so it is not a
     * compile-time constant. Callers read it when the class initializes, and it cannot be used as
     * a switch case label. Its value, 2131624289, fills the gap between button_normal and
     * dialog_anim_slide_down_up.
     */
    public static final int dialog_anim_fade_in_out;
    public static final int dialog_anim_slide_down_up = 2131624290;
    public static final int dialog_anim_slide_left_right = 2131624291;
    public static final int dialog_anim_slide_right_left = 2131624292;
    public static final int dialog_anim_slide_up_down = 2131624293;
    public static final int dialog_anim_zoom_in_out = 2131624294;
    public static final int edit_text_full = 2131624295;
    public static final int edit_text_normal = 2131624296;
    public static final int layout_match = 2131624297;
    public static final int layout_match_wrap = 2131624298;
    public static final int layout_menu_left = 2131624299;
    public static final int layout_menu_right = 2131624300;
    public static final int layout_wrap = 2131624301;
    public static final int layout_wrap_match = 2131624302;
    public static final int spinner_item_style = 2131624303;
    public static final int text_view_large = 2131624304;
    public static final int text_view_large_x = 2131624305;
    public static final int text_view_large_xx = 2131624306;
    public static final int text_view_normal = 2131624307;
    public static final int text_view_normal_white = 2131624308;
    public static final int text_view_on_photo = 2131624309;
    public static final int text_view_small = 2131624310;
    public static final int text_view_small_gray = 2131624311;
    public static final int text_view_small_white = 2131624312;
    public static final int text_view_small_x = 2131624313;
    public static final int text_view_small_xx = 2131624314;
    public static final int text_view_title_header = 2131624315;
    public static final int text_view_title_header_gravity_start = 2131624316;
    /**
     * The value skips from 2131624316 to 2131624323, leaving six numbers unused in this class.
     */
    public static final int view_line = 2131624323;
    public static final int view_line_dark = 2131624324;

    static {
        dialog_anim_fade_in_out = 2131624289;
    }
}
