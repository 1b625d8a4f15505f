/*
 * Receives the bind result for the theme service, stores its interface on the activity and runs
 * any apply that was requested before the connection existed.
 */
package cmcm.com.keyboard.themeapk.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cmcm.keyboard.service.IThemeManagerService;

class ThemeServiceConnection implements ServiceConnection {

    final AbstractThemeActivity activity;
    private boolean pendingApply;

    ThemeServiceConnection(AbstractThemeActivity activity) {
        this.activity = activity;
        pendingApply = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.themeService = IThemeManagerService.Stub.asInterface(service);
        try {
            // The token is fetched before any pending apply; if the call fails, serviceToken is
            // left unchanged and the error is ignored.
            activity.serviceToken = activity.themeService.getToken();
        } catch (Exception ignored) {
        }

        // The flag is used once, so later reconnects do not apply again unless onClick marks it
        // again.
        if (pendingApply) {
            activity.applyTheme();
            pendingApply = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing themeService makes the next click rebind with a pending apply, and makes
        // onDestroy skip unbinding.
        activity.themeService = null;
    }

    public void markPendingApply() {
        pendingApply = true;
    }

}
