/*
 * Fixed string resource ids used for the guide dialog texts, its button labels and the failure
 * toast.
 */
package cmcm.com.keyboard.themeapk.base;

public final class StringIds {
    public static final int keyboard_failed_retry_notification = 0x7f060000;

    public static final int keyboard_guide_content_title = 2131099649;

    public static final int keyboard_guide_content_word = 2131099650;
    public static final int keyboard_guide_downloading = 2131099651;
    /**
     * showGuideDialog picks this text when isInstall is true, and keyboard_guide_content_word
     * otherwise.
     */
    public static final int keyboard_guide_uninstall_word = 2131099652;

    public static final int theme_applying_theme = 2131099653;
    /**
     * Shown in a long toast for result code 1.
     */
    public static final int theme_changing_fail = 2131099654;
    public static final int theme_changing_succ = 2131099655;
    public static final int theme_detail_btn__install = 2131099656;

    public static final int theme_detail_btn_apply = 2131099657;
    public static final int theme_detail_btn_update = 2131099658;

}
