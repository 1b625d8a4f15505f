package cmcm.com.keyboard.themeapk.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.ThemeActivity;
import cmcm.com.keyboard.themeapk.base.view.GuideDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import panda.keyboard.emoji.theme.KeyboardApp;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Filled by the executor set in holdBackgroundTasks; the tasks run only when a test walks this
     * list itself.
     */
    private final List<Runnable> background = new ArrayList<>();

    private ActivityController<ThemeActivity> controller;

    private KeyboardApp keyboard;

    @Before
    public void holdBackgroundTasks() {
        // Runs before each test, so AsyncTasks started by the activity land in background instead
        // of running on their own.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    private ThemeActivity open() {
        // setup drives create, start, postCreate, resume and visible; the controller is kept so a
        // test can pause and resume later.
        controller = Robolectric.buildActivity(ThemeActivity.class).setup();
        return controller.get();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean highlighting(ThemeActivity activity) {
        // Call only after a tap has started the highlight, since the cast expects the animation
        // background.
        return ((AnimationDrawable) activity.findViewById(ViewIds.theme_controll).getBackground()).isRunning();
    }

    private static void assertLogged(String event) {
        // Compares whole messages, so the pairs must appear in the order logEvent got them, joined
        // as key=value by single spaces.
        assertTrue(ShadowLog.getLogsForTag("StatsLogger").stream().anyMatch(log -> log.msg.equals(event)));
    }

    /** Installs the keyboard answering result, taps the button and lets the service connect. */
    private ThemeActivity tapApply(int result) {
        keyboard = KeyboardApp.install(app, 1);
        // Set before the tap: the stub answers applyTheme's callback with this value.
        keyboard.result = result;
        ThemeActivity activity = open();
        activity.findViewById(ViewIds.theme_controll).performClick();
        // Idling lets the queued service connection be delivered before the test looks at it.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Taps the button, lets the service connect and the apply task run. */
    private ThemeActivity applyWith(int result) {
        ThemeActivity activity = tapApply(result);
        // Runs the apply task held since the tap; the second idle then lets anything it posted
        // back to the main thread run.
        background.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void openShowsThemeFullScreen() {
        ThemeActivity activity = open();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("Sample Theme", AbstractThemeActivity.getThemeName());
        assertEquals("Install", text(activity.findViewById(ViewIds.theme_controll)));
        ImageView pic = activity.findViewById(ViewIds.pic);
        assertNotNull(pic.getDrawable());
        assertNotNull(((BitmapDrawable) ((View) pic.getParent()).getBackground()).getBitmap());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_keyboard_theme", false));
        // keyboard_installed=0 because this test installs no keyboard.
        assertLogged("cminputbeautify_active action=1 inlet=2 keyboard_installed=0");
    }

    @Test
    public void buttonAsksForUpdateBelowVersionOne() {
        // Version 0 shows Update and version 1 shows Apply; each install replaces the package, and
        // a fresh activity is opened to read it.
        KeyboardApp.install(app, 0);
        assertEquals("Update", text(open().findViewById(ViewIds.theme_controll)));
        KeyboardApp.install(app, 1);
        assertEquals("Apply", text(open().findViewById(ViewIds.theme_controll)));
    }

    @Test
    public void tapWithoutKeyboardOpensPlayStore() {
        ThemeActivity activity = open();
        activity.findViewById(ViewIds.theme_controll).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        // The referrer sits percent-encoded inside the store link, so the check looks for %3D
        // rather than an equals sign.
        assertTrue(store.getDataString().endsWith("utm_source%3Dk_theme_sample"));
        assertLogged("cminputbeautify_guide_click click=1");
    }

    @Test
    public void tapWithKeyboardAppliesThemeThroughService() throws Exception {
        ThemeActivity activity = tapApply(0);

        // Checked before the held tasks run: the highlight, token and loading dialog come from the
        // tap and the service connection alone.
        assertTrue(highlighting(activity));
        assertNotNull(((AbstractThemeActivity) activity).serviceToken);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Applying theme…", text(loading.findViewById(ViewIds.loading_text)));

        background.forEach(Runnable::run);
        JSONObject info = new JSONObject(keyboard.appliedInfo);
        assertEquals(app.getPackageName(), info.getString("PACKAGE_NAME"));
        // This test sets no SIM country, so CN comes from the test environment's default locale.
        assertEquals("US", info.getString("CN"));
    }

    @Test
    public void applyInfoCarriesSimCountry() throws Exception {
        // A non-empty SIM country wins over the locale in CountryCodeUtils and is sent in lower
        // case as given.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        applyWith(0);
        assertEquals("fr", new JSONObject(keyboard.appliedInfo).getString("CN"));
    }

    @Test
    public void appliedOpensThemeCenterAndFinishes() {
        // Result 0 is the answer this flow treats as success.
        ThemeActivity activity = applyWith(0);

        Intent center = shadowOf(activity).getNextStartedActivity();
        assertEquals("cmcm.keyboard.theme.center", center.getAction());
        assertEquals(KeyboardApp.PACKAGE, center.getPackage());
        assertTrue(center.getBooleanExtra("start_from_apk_apply_theme", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedApplyToastsAndClosesLoading() {
        applyWith(1);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Failed to apply the theme", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyboardAskingForUpdateShowsGuideToPlayStore() {
        ThemeActivity activity = applyWith(2);

        // Dialog 0 is the loading dialog from the tap; it must be closed once the guide opens.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        assertEquals("Panda Keyboard needed", text(guide.findViewById(ViewIds.guide_word_title)));
        assertEquals("Please update Panda Keyboard to apply this theme.",
                text(guide.findViewById(ViewIds.guide_word_content)));
        // Only the ok button shows; GuideDialog hides a button whose text id is -1.
        assertEquals(View.GONE, guide.findViewById(ViewIds.cancel_btn).getVisibility());
        View ok = guide.findViewById(ViewIds.ok_btn);
        assertEquals("Update", text(ok));

        ok.performClick();
        // Ok leads to the same Play Store link as a tap with no keyboard, ending in the referrer
        // tag.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k_theme_sample"));
        assertFalse(guide.isShowing());
    }

    @Test
    public void buttonFollowsKeyboardAndPauseHoldsHighlight() {
        ThemeActivity activity = open();
        View button = activity.findViewById(ViewIds.theme_controll);

        // The keyboard arrives after the activity opened; the ACTION_PACKAGE_ADDED broadcast,
        // delivered on idle, is what relabels the button.
        KeyboardApp.install(app, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("Apply", text(button));

        button.performClick();
        // Pausing must stop the animation the tap started, and resuming must restart it.
        controller.pause();
        assertFalse(highlighting(activity));
        controller.resume();
        assertTrue(highlighting(activity));

        // The ACTION_PACKAGE_REMOVED broadcast from the stub turns the label back to Install.
        KeyboardApp.remove(app);
        shadowOf(getMainLooper()).idle();
        assertEquals("Install", text(button));
    }

}
