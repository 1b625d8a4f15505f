package panda.keyboard.emoji.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.RemoteException;

import com.cmcm.keyboard.service.IThemeApplyCallback;
import com.cmcm.keyboard.service.IThemeManagerService;

/**
 * Stand-in for the keyboard app (panda.keyboard.emoji.theme), which can't be had here: its theme service,
 * and its install into and removal from Robolectric's package manager and bind table.
 */
public class KeyboardApp extends IThemeManagerService.Stub {

    public static final String PACKAGE = "panda.keyboard.emoji.theme";

    static final String ACTION = "android.service.keyboardTheme.ManagerService";

    static final ComponentName SERVICE = new ComponentName(PACKAGE, PACKAGE + ".ThemeManagerService");

    /** The info that the last applyTheme was sent. */
    public String appliedInfo;

    /** What applyTheme answers through its callback. */
    public int result;

    private int tokens;

    @Override
    public String getToken() {
        return "token-" + ++tokens;
    }

    @Override
    public void applyTheme(String info, IThemeApplyCallback callback) throws RemoteException {
        appliedInfo = info;
        // This stub only stores the info and answers at once with the preset result; it applies no
        // theme.
        callback.onApplyResult(result);
    }

    /**
     * Installs the keyboard with the given versionCode and tells the apps, as the system does.
     */
    public static KeyboardApp install(Context context, int versionCode) {
        KeyboardApp keyboard = new KeyboardApp();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(SERVICE);
        shadowOf(context.getPackageManager()).addIntentFilterForService(SERVICE, new IntentFilter(ACTION));
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage(PACKAGE), SERVICE, keyboard);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", PACKAGE, null)));
        return keyboard;
    }

    /**
     * Removes the keyboard and tells the apps.
     */
    public static void remove(Context context) {
        shadowOf(context.getPackageManager()).clearIntentFilterForService(SERVICE);
        shadowOf(context.getPackageManager()).removePackage(PACKAGE);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", PACKAGE, null)));
    }

}
