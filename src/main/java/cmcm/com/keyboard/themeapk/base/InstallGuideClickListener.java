/*
 * Handles the guide dialog's button: it opens the theme's Play Store page, then dismisses the
 * dialog given at construction.
 */
package cmcm.com.keyboard.themeapk.base;

import android.view.View;

import cmcm.com.keyboard.themeapk.base.view.GuideDialog;

class InstallGuideClickListener implements View.OnClickListener {

    final AbstractThemeActivity activity;
    final boolean isInstall;
    final GuideDialog guideDialog;

    InstallGuideClickListener(AbstractThemeActivity activity, boolean isInstall, GuideDialog dialog) {
        this.activity = activity;
        this.isInstall = isInstall;
        guideDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The URL comes from buildPlayStoreUrl, the same one the main button uses.
        activity.openStoreLink(activity, AbstractThemeActivity.buildPlayStoreUrl(activity), isInstall);
        guideDialog.dismiss();
    }

}
