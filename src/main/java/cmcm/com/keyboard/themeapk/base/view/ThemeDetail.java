/*
 * A LinearLayout that finds its HighlightTextView by id on every call and forwards to it: the
 * click listener, a button label chosen from the keyboard status, and pause and resume of the
 * highlight animation.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cmcm.com.keyboard.themeapk.base.StringIds;
import cmcm.com.keyboard.themeapk.base.ThemeStatus;
import cmcm.com.keyboard.themeapk.base.ViewIds;

/**
 * The theme page: the preview picture and the theme button.
 */
public class ThemeDetail extends LinearLayout {

    public ThemeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looked up each time rather than kept in a field, so it works only once the children are
     * inflated; before that findViewById gives null and the callers throw.
     */
    private HighlightTextView button() {
        return findViewById(ViewIds.theme_controll);
    }

    public void setOnThemeClickListener(View.OnClickListener listener) {
        button().setOnClickListener(listener);
    }

    /**
     * UnInstall shows the install label and NeedUpdate the update label; any other status, null
     * included, falls to the apply label.
     */
    public void setLauncherStatus(ThemeStatus status) {
        if (status == ThemeStatus.UnInstall) {
            button().setText(StringIds.theme_detail_btn__install);
        } else if (status == ThemeStatus.NeedUpdate) {
            button().setText(StringIds.theme_detail_btn_update);
        } else {
            button().setText(StringIds.theme_detail_btn_apply);
        }
    }

    public void pause() {
        button().pauseHighlight();
    }

    public void resume() {
        button().resumeHighlight();
    }

}
