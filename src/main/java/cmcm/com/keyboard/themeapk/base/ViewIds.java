/*
 * Fixed view ids used with findViewById and in the activity's click handling.
 */
package cmcm.com.keyboard.themeapk.base;

public final class ViewIds {

    public static final int cancel_btn = 2131624045;

    public static final int cml_download_pb = 2131624053;

    public static final int container = 2131624043;

    public static final int content = 2131624044;
    /**
     * guide_word_title and guide_word_content are filled by showGuideDialog in the inflated guide
     * layout.
     */
    public static final int guide_word_content = 2131624048;
    public static final int guide_word_title = 2131624047;

    //loading
    public static final int loading_text = 2131624055;
    public static final int loading_view = 2131624054;

    public static final int ok_btn = 2131624046;
    public static final int pic = 2131624050;
    public static final int preview_content = 2131624049;
    /**
     * The only id onClick responds to; its view must be a HighlightTextView because onClick casts
     * it.
     */
    public static final int theme_controll = 2131624052;
    public static final int theme_tips = 2131624051;

}
