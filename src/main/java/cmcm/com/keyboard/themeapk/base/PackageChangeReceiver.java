/*
 * Refreshes the detail view's button status by rerunning getThemeStatus whenever the hard-coded
 * keyboard package is added or removed.
 */
package cmcm.com.keyboard.themeapk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {

    final AbstractThemeActivity activity;

    PackageChangeReceiver(AbstractThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For package broadcasts the data URI is package:<name>, so the scheme-specific part is
        // the bare package name; changes to other packages are ignored.
        String packageName = intent.getData().getSchemeSpecificPart();

        if ("panda.keyboard.emoji.theme".equals(packageName)) {
            // refresh the detail view when the keyboard theme center is added or removed
            if (activity.detailView != null) {
                activity.detailView.setLauncherStatus(activity.getThemeStatus());
            }

        }
    }

}
