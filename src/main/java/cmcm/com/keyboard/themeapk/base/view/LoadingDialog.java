/*
 * A dialog with no title bar whose content is the theme_loading_dialog layout.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cmcm.com.keyboard.themeapk.base.LayoutIds;

/**
 * Shows that the theme is being applied.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // The feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.theme_loading_dialog);
    }

}
