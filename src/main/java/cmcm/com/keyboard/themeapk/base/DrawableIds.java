/*
 * Drawable resource ids kept as plain int constants, one for each named drawable. The activity
 * does not use them for its preview and blurred background; it resolves keyboard_theme_preview and
 * keyboard_theme_blur by name with getIdentifier instead.
 */
package cmcm.com.keyboard.themeapk.base;

public final class DrawableIds {

    public static final int bottom_dialog_btn_color = 2130837588;

    public static final int bottom_style_dialog_btn_selector = 2130837504;

    public static final int button_high_light = 2130837522;

    public static final int crop_bg = 2130837523;
    public static final int k_actionbar_press_bg = 2130837589;

    public static final int loading_circle_big = 2130837562;

    public static final int panda_keyboard_icon = 2130837563;

    public static final int phone_bg = 2130837564;

    public static final int theme_btn_bg = 2130837584;

    public static final int theme_btn_bg_progress = 2130837585;

    public static final int theme_btn_bg_selected = 2130837586;

    public static final int theme_btn_selector = 2130837587;

    public static final int transparent_drawable = 2130837590;

}
