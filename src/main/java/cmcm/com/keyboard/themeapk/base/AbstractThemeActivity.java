/*
 * Shows a keyboard theme's detail screen with a preview image and one action button. The button
 * either applies the theme through a bound remote theme service or sends the user to the theme's
 * Play Store page. getThemeStatus finds the package that exports the theme manager service action
 * and rates it UnInstall, NeedUpdate or CanApply, and onClick uses that rating to choose between
 * the store link and an apply. An apply binds the service if needed (ThemeServiceConnection then
 * calls applyTheme), runs ThemeApplyTask off the main thread and starts a 60 second TimeoutTask.
 * The result or the timeout reaches ResultHandler on the main thread, which shares the
 * loadingDialog field with this class. Subclasses supply the theme tag and name, and onCreate
 * copies them into static fields along with the application context.
 */
package cmcm.com.keyboard.themeapk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.stats.StatsLogger;
import cmcm.com.keyboard.themeapk.base.view.GuideDialog;
import cmcm.com.keyboard.themeapk.base.view.HighlightTextView;
import cmcm.com.keyboard.themeapk.base.view.LoadingDialog;
import cmcm.com.keyboard.themeapk.base.view.ThemeDetail;

import com.cmcm.keyboard.service.IThemeApplyCallback;
import com.cmcm.keyboard.service.IThemeManagerService;

import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

public abstract class AbstractThemeActivity extends Activity implements View.OnClickListener {

    /**
     * URL for key board theme in play store.
     */
    private static String playStoreUrl = "https://play.google.com/store/apps/details?id=panda.keyboard.emoji.theme&referrer=utm_source%3Dk_theme_";

    /**
     * Set in onCreate; ThemeApplyTask reads it directly for the country code, so it stays null
     * until an activity instance has been created.
     */
    static Context appContext = null;

    private static Application application = null;

    private static String themeTag = null;

    private static String themeName = null;

    /**
     * The 480 x 800 defaults stay in effect until updateScreenSize runs, which onCreate does
     * before building any view.
     */
    private static int screenWidth = 480;

    private static int screenHeight = 800;

    /**
     * Created by createDetailView during onCreate and refreshed by PackageChangeReceiver; onStart,
     * onPause and onResume all work on it.
     */
    protected ThemeDetail detailView;

    /**
     * Service agent for key board theme.
     */
    IThemeManagerService themeService;

    /**
     * Registered in createDetailView and unregistered in onDestroy; null means createDetailView
     * never ran.
     */
    private PackageChangeReceiver packageReceiver;

    private FrameLayout container;

    /**
     * Decoded lazily by loadBlurBitmap and recycled in onStop, so each onStart after a stop
     * decodes it again.
     */
    private Bitmap blurBitmap;

    /**
     * Shared with ResultHandler, which dismisses it for result codes 0, 1 and 2; applyTheme
     * replaces any earlier dialog.
     */
    LoadingDialog loadingDialog;

    /**
     * Token fetched from the theme service once it is connected.
     */
    String serviceToken;

    /**
     * A new timer is created for each apply in startApplyWithTimeout; ThemeApplyCallback cancels
     * it when a result arrives first, which stops the timeout failure.
     */
    Timer timeoutTimer;
    private boolean fromThemeCenter = false;
    /**
     * Package exporting the theme manager service, set by getThemeStatus and read by
     * bindThemeService. It is only ever assigned a non-empty name, so once found it stays set even
     * when a later query finds nothing.
     */
    private String installedPackage;

    /**
     * Builds the Play Store url with this theme's id appended.
     */
    public static String buildPlayStoreUrl(Context context) {
        // getIdentifier returns 0 when there is no theme_id string, and getString(0) then throws
        // Resources.NotFoundException, so every theme package needs that resource.
        int identifier = context.getResources().getIdentifier("theme_id", "string", context.getPackageName());
        String themeId = context.getResources().getString(identifier);
        return playStoreUrl + themeId;

    }

    /**
     * Stores the size in portrait terms: in landscape the axes are swapped, so a 1920 x 1080
     * landscape display is recorded as width 1080 and height 1920.
     */
    public static void updateScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = displayMetrics.heightPixels;
            screenHeight = displayMetrics.widthPixels;
        } else {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
    }

    /**
     * One connection object per activity, so the pending-apply flag set in onClick lasts until
     * onServiceConnected.
     */
    private ThemeServiceConnection serviceConnection = new ThemeServiceConnection(this);

    /**
     * Constructed along with the activity on the main thread, so it handles messages on the main
     * looper; timer, binder and background threads post their result codes here to reach the UI.
     */
    Handler resultHandler = new ResultHandler(this);

    /**
     * Reached only once themeService is set, either from onClick or from onServiceConnected,
     * because ThemeApplyTask calls the service right away.
     */
    private void startApplyWithTimeout(String theme) {
        IThemeApplyCallback callback = new ThemeApplyCallback(this);

        new ThemeApplyTask(this, theme, callback).execute();

        timeoutTimer = new Timer();
        // 60 * 1000 ms is 60 s; if no callback cancels the timer by then, TimeoutTask posts
        // failure code 1.
        timeoutTimer.schedule(new TimeoutTask(this), 60 * 1000);
    }

    /**
     * Returns false when the hard-coded keyboard package is not installed, because getPackageInfo
     * throws and the exception is swallowed. Callers pass 0, which any installed version with a
     * non-negative versionCode satisfies.
     */
    boolean isPackageVersionAtLeast(int versionCode) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("panda.keyboard.emoji.theme", 0);
            if (info.versionCode >= versionCode) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Launch the url in Google Play
     * 
     * @param context android content
     * @param url The url to visit
     * @return true if both context and url were given
     */
    final boolean openStoreLink(Context context, String url, boolean isInstall) {
        boolean succ = false;
        if (context != null && url != null) {
            succ = true;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Targets only the Play Store app; if that app is missing, startActivity throws, the
            // exception is ignored and the method still returns true.
            intent.setPackage("com.android.vending");
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from any Context, not only from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
        return succ;
    }

    private Bitmap loadBlurBitmap(Context context) {
        // The result is cached until onStop recycles it; the method returns null without caching
        // when the package has no keyboard_theme_blur drawable.
        if (blurBitmap == null) {
            int resId =
                    context.getResources().getIdentifier("keyboard_theme_blur", "drawable", context.getPackageName());
            if (resId == 0) {
                return null;
            }
            blurBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }

        return blurBitmap;
    }

    /**
     * isInstall chooses the texts: true gives keyboard_guide_uninstall_word with the
     * theme_detail_btn__install label, and false gives keyboard_guide_content_word with
     * theme_detail_btn_update. Any failure while building the content is swallowed, and the dialog
     * is still shown.
     */
    void showGuideDialog(boolean isInstall) {
        final GuideDialog dialog = new GuideDialog(this);
        InstallGuideClickListener clickListener = new InstallGuideClickListener(this, isInstall, dialog);
        try {
            View guideView = LayoutInflater.from(this).inflate(LayoutIds.launcher_guide_install_layout, null);
            TextView title = guideView.findViewById(ViewIds.guide_word_title);
            title.getPaint().setFakeBoldText(true);
            String content = getString(isInstall ? StringIds.keyboard_guide_uninstall_word : StringIds.keyboard_guide_content_word);
            try {
                // Removes every newline so the text shows as one run; for example "a\nb" becomes
                // "ab".
                content = Pattern.compile("\n").matcher(content).replaceAll("");
            } catch (Exception ignored) {
            }
            TextView guideWord = guideView.findViewById(ViewIds.guide_word_content);
            guideWord.setText(content);
            dialog.setContent(guideView, isInstall ? StringIds.theme_detail_btn__install : StringIds.theme_detail_btn_update, -1,
                    clickListener, null);
        } catch (Throwable ignored) {
        }
        dialog.show();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getAppInstance() {
        return application;
    }

    public static String getThemeTag() {
        return themeTag;
    }

    public static String getThemeName() {
        return themeName;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Also registers packageReceiver, which onDestroy must unregister; the "package" data scheme
     * is required for package added and removed broadcasts to match this filter.
     */
    private View createDetailView() {
        detailView = (ThemeDetail) LayoutInflater.from(this).inflate(LayoutIds.theme_detail, null);
        detailView.setOnThemeClickListener(this);
        ThemeStatus status = getThemeStatus();
        detailView.setLauncherStatus(status);

        WindowManager windowManager = (WindowManager) detailView.getContext().getSystemService(Context.WINDOW_SERVICE);

        // The minimum height is set to the full display height so the detail view fills the
        // screen.
        detailView.setMinimumHeight(windowManager.getDefaultDisplay().getHeight());

        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        return detailView;
    }

    final ThemeStatus getThemeStatus() {
        ThemeStatus status = ThemeStatus.UnInstall;
        PackageManager pm = getPackageManager();
        if (pm == null) {
            return ThemeStatus.UnInstall;
        }

        // Every package declaring a service for this action is a candidate; when several match,
        // the last one in the list ends up in installedPackage.
        Intent intent = new Intent("android.service.keyboardTheme.ManagerService");
        List<ResolveInfo> apps = null;
        try {
            apps = getPackageManager().queryIntentServices(intent, PackageManager.GET_SERVICES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (apps != null) {
            for (ResolveInfo ri : apps) {
                if (ri != null && ri.serviceInfo != null) {
                    String targetPackage = ri.serviceInfo.packageName;
                    if (!TextUtils.isEmpty(targetPackage)) {
                        if ("panda.keyboard.emoji.theme".equals(targetPackage)) {
                            installedPackage = "panda.keyboard.emoji.theme";
                        } else {
                            installedPackage = targetPackage;
                        }
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(installedPackage)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(installedPackage, 0);
            } catch (Exception ignored) {
            }

            if (packageInfo != null) {
                // A versionCode below 1, for example 0, counts as NeedUpdate, and 1 or higher is
                // CanApply; if getPackageInfo fails, the status stays UnInstall.
                if (packageInfo.versionCode < 1) {
                    status = ThemeStatus.NeedUpdate;
                } else {
                    status = ThemeStatus.CanApply;
                }
            }
        }
        return status;
    }

    /**
     * Depends on installedPackage from an earlier getThemeStatus call. It binds through the
     * application context, which onDestroy also uses to unbind.
     */
    private void bindThemeService() {
        Intent intent = new Intent("android.service.keyboardTheme.ManagerService");
        intent.setPackage(installedPackage);
        getApplicationContext().bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Called from onClick when already connected, or from ThemeServiceConnection once the bind
     * completes; any previous loading dialog is dismissed first so only one is tracked.
     */
    final void applyTheme() {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(this);

        //keep the dialog open on touches outside of it
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog.show();
        startApplyWithTimeout(provideThemeTag());
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Called by ResultHandler after a successful apply, with start_from_apk_apply_theme set to
     * true; a failed launch is ignored.
     */
    final void openThemeCenter() {
        Intent intent = new Intent("cmcm.keyboard.theme.center");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setPackage("panda.keyboard.emoji.theme");
            intent.putExtra("start_from_apk_apply_theme", true);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The tag is sent to the theme service as the apply target and cached in themeTag by onCreate.
     */
    protected abstract String provideThemeTag();

    @Override
    public void onClick(View v) {
        // Only the theme_controll button is handled. Status is recomputed on every click, so an
        // install since the last refresh is picked up. The logged action is 2 for an apply and 1
        // for a store visit.
        if (v.getId() == ViewIds.theme_controll) {
            String action = "1";
            ThemeStatus status = getThemeStatus();
            if (status == ThemeStatus.CanApply) {
                action = "2";
                ((HighlightTextView) v).startHighlight();
                if (themeService != null) {
                    applyTheme();
                } else {
                    // The flag must be set before binding so that onServiceConnected applies the
                    // theme when the connection arrives.
                    serviceConnection.markPendingApply();
                    bindThemeService();
                }
            } else {
                // NeedUpdate also goes to the store, with isInstall false.
                boolean isInstall = (status == ThemeStatus.UnInstall);
                openStoreLink(this, buildPlayStoreUrl(this), isInstall);
            }
            StatsLogger.logEvent(true, "cminputbeautify_guide_click",
                    "click", action);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statics are filled first because other classes read them through appContext and the
        // static getters.
        appContext = getApplicationContext();
        application = getApplication();
        themeTag = provideThemeTag();
        themeName = provideThemeName();

        fromThemeCenter = getIntent().getBooleanExtra("from_theme_center", false);

        // Window flags are set before setContentView, and the screen size is recorded before any
        // view is built.
        setFullscreen(true);
        updateScreenSize(this);

        setContentView(LayoutIds.activity_main);
        container = findViewById(ViewIds.container);
        View detailView = createDetailView();
        // Computed again only for the keyboard_installed stat below, which is 0 just for
        // UnInstall.
        ThemeStatus status = getThemeStatus();
        container.addView(detailView);
        ImageView pic = findViewById(ViewIds.pic);
        // A theme package without keyboard_theme_preview yields id 0, and setImageResource(0)
        // leaves the image empty.
        int previewResId = getResources().getIdentifier("keyboard_theme_preview", "drawable",
                detailView.getContext().getPackageName());
        pic.setImageResource(previewResId);

        // The preference tells whether this screen has been opened before: the first run logs
        // action 1 and stores true, and later runs log action 2. inlet is 1 when the intent
        // carried from_theme_center, otherwise 2.
        boolean isEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_keyboard_theme",
                false);
        if (!isEnabled) {
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit().putBoolean("pref_keyboard_theme", true)
                    .apply();
        }

        StatsLogger.logEvent(true, "cminputbeautify_active",
                "action", isEnabled ? "2" : "1",
                "inlet", fromThemeCenter ? "1" : "2",
                "keyboard_installed", (status == ThemeStatus.UnInstall) ? "0" : "1");
    }

    @Override
    protected void onDestroy() {
        // themeService is non-null only while connected, so unbinding is skipped when the bind
        // never completed or the service has disconnected.
        if (themeService != null) {
            getApplicationContext().unbindService(serviceConnection);
        }

        dismissLoadingDialog();

        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (detailView != null) {
            detailView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (detailView != null) {
            detailView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //set bitmap as background
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists from API 16 (JELLY_BEAN), so older versions use
            // setBackgroundDrawable. A new drawable is built on each start because onStop recycles
            // the previous bitmap.
            detailView.setBackgroundDrawable(new BitmapDrawable(loadBlurBitmap(detailView.getContext())));
        } else {
            detailView.setBackground(new BitmapDrawable(loadBlurBitmap(detailView.getContext())));
        }
    }

    @Override
    protected void onStop() {
        // Frees the bitmap memory while the screen is hidden; clearing the field makes
        // loadBlurBitmap decode a fresh copy.
        if (blurBitmap != null) {
            blurBitmap.recycle();
        }
        blurBitmap = null;
        super.onStop();
    }

    /**
     * Cached in themeName during onCreate and exposed through getThemeName.
     */
    protected abstract String provideThemeName();

    /**
     * set the status bar invisible.
     */
    public void setFullscreen(boolean enabled) {
        // Enabling adds FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN, which would
        // otherwise override it; disabling only adds FLAG_FORCE_NOT_FULLSCREEN.
        if (enabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

}
