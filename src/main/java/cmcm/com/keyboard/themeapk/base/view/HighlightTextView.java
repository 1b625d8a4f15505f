/*
 * A TextView that swaps its background to an animation drawable and starts it; pause and resume
 * stop and restart that animation, and do nothing until startHighlight has run once.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.DrawableIds;

/**
 * The theme button; once tapped it plays the highlight animation.
 */
public class HighlightTextView extends TextView {

    private AnimationDrawable highlight;

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startHighlight() {
        setBackgroundResource(DrawableIds.button_high_light);
        // The cast needs button_high_light to inflate to an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        highlight = (AnimationDrawable) getBackground();
        highlight.start();
    }

    void pauseHighlight() {
        if (highlight != null) {
            highlight.stop();
        }
    }

    void resumeHighlight() {
        if (highlight != null) {
            highlight.start();
        }
    }

}
