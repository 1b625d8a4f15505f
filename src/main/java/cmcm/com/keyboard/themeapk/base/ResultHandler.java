/*
 * Turns the integer result codes posted by ThemeApplyCallback, ThemeApplyTask and TimeoutTask into
 * UI actions on the main thread.
 */
package cmcm.com.keyboard.themeapk.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResultHandler extends Handler {

    final AbstractThemeActivity activity;

    ResultHandler(AbstractThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 0 is success: the activity finishes, first opening the theme center when the
            // keyboard package is present.
            case 0: {
                if (activity.isPackageVersionAtLeast(0)) {
                    activity.openThemeCenter();
                } else {
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                }
                activity.finish();
                break;
            }
            // 1 is failure, also posted on timeout or a RemoteException: the loading dialog closes
            // and a long toast appears, while the activity stays open.
            case 1:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                Toast.makeText(activity, StringIds.theme_changing_fail, Toast.LENGTH_LONG).show();
                break;
            // 2 closes the loading dialog and shows the guide dialog, with install wording when
            // the status is now UnInstall; any other code is ignored and the loading dialog stays
            // open.
            case 2:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }

                activity.showGuideDialog(activity.getThemeStatus() == ThemeStatus.UnInstall);
                break;
        }
    }

}
