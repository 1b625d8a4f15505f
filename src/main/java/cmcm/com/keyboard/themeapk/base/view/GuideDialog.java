package cmcm.com.keyboard.themeapk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.LayoutIds;
import cmcm.com.keyboard.themeapk.base.StyleIds;
import cmcm.com.keyboard.themeapk.base.ViewIds;

/**
 * A dialog with a content view and up to two buttons below it.
 */
public class GuideDialog extends Dialog {

    /**
     * The layout must hold content, ok_btn and cancel_btn, which setContent looks up.
     */
    public GuideDialog(Context context) {
        super(context, StyleIds.SmartDialogStyle);
        setContentView(LayoutIds.bottom_style_dialog);
        getWindow().setWindowAnimations(StyleIds.dialogWindowAnim);
    }

    /**
     * @param okText     the ok button's text, -1 hides it
     * @param cancelText the cancel button's text, -1 hides it
     */
    public void setContent(View content, int okText, int cancelText, View.OnClickListener ok,
            View.OnClickListener cancel) {
        ((ViewGroup) findViewById(ViewIds.content)).addView(content);
        // Each button is set on its own, so either can be hidden alone.
        setButton(ViewIds.ok_btn, okText, ok);
        setButton(ViewIds.cancel_btn, cancelText, cancel);
    }

    private void setButton(int id, int text, View.OnClickListener listener) {
        TextView button = findViewById(id);
        // Only -1 hides; every other value must be a string resource id. A hidden button gets no
        // listener.
        if (text == -1) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setOnClickListener(listener);
        }
    }

}
