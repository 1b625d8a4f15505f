/*
 * Sends the apply request to the bound theme service from an AsyncTask background thread, so the
 * remote call does not block the main thread.
 */
package cmcm.com.keyboard.themeapk.base;

import android.os.AsyncTask;
import android.os.RemoteException;

import cmcm.com.keyboard.themeapk.base.utils.CountryCodeUtils;

import com.cmcm.keyboard.service.IThemeApplyCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ThemeApplyTask extends AsyncTask<Void, Void, Void> {

    final AbstractThemeActivity activity;
    /**
     * Receives the theme tag that startApplyWithTimeout gets from provideThemeTag.
     */
    final String packageName;
    final IThemeApplyCallback callback;

    ThemeApplyTask(AbstractThemeActivity activity, String packageName, IThemeApplyCallback callback) {
        this.activity = activity;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String applyInfo = packageName;
        // When the keyboard package is installed, the request becomes JSON; for example, tag t1
        // gives {"PACKAGE_NAME":"t1","CN":<country code>}. Otherwise the bare tag is sent, and a
        // JSONException leaves out the key that failed.
        if (activity.isPackageVersionAtLeast(0)) {
            JSONObject object = new JSONObject();
            try {
                object.put("PACKAGE_NAME", packageName);
                object.put("CN", CountryCodeUtils.getCountryCode(AbstractThemeActivity.appContext));
            } catch (JSONException ignored) {
            }
            applyInfo = object.toString();
        }

        try {
            activity.themeService.applyTheme(applyInfo, callback);
        } catch (RemoteException e) {
            // A failed remote call posts failure code 1 at once instead of waiting for the
            // timeout.
            activity.resultHandler.sendEmptyMessage(1);
        }
        return null;
    }

}
