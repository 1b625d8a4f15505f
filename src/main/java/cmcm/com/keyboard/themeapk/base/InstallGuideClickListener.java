package cmcm.com.keyboard.themeapk.base;

import android.view.View;

import cmcm.com.keyboard.themeapk.base.view.GuideDialog;

class InstallGuideClickListener implements View.OnClickListener {

    final AbstractThemeActivity activity;
    final boolean isUninstall;
    final GuideDialog guideDialog;

    InstallGuideClickListener (AbstractThemeActivity activity, boolean isUninstall, GuideDialog dialog) {
        this.activity = activity;
        this.isUninstall = isUninstall;
        guideDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.openStoreLink(activity, AbstractThemeActivity.buildPlayStoreUrl(activity), isUninstall);
        guideDialog.dismiss();
    }

}
