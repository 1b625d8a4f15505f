/*
 * Fixed layout resource ids; the activity and its guide dialog inflate activity_main, theme_detail
 * and launcher_guide_install_layout from these values.
 */
package cmcm.com.keyboard.themeapk.base;

public final class LayoutIds {

    public static final int activity_main = 2130903040;

    // dialog
    public static final int bottom_style_dialog = 2130903041;
    public static final int launcher_guide_install_layout = 2130903042;
    public static final int theme_detail = 2130903043;

    public static final int theme_loading_dialog = 2130903044;

}
