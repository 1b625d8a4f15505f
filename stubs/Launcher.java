/*
 * Starts this app's launcher activity and prints its screen; unlike a real home screen, which only
 * sends the launch intent, it builds the activity through Robolectric setup in the test JVM.
 */
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.AbstractThemeActivity;
import cmcm.com.keyboard.themeapk.base.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panda.keyboard.emoji.theme.KeyboardApp;

/**
 * Stand-in for the home screen: installs the stand-in keyboard at versionCode -Dkeyboard (1 if unset, none
 * with -Dkeyboard=none), starts this app's launcher activity and prints what its screen shows.
 * Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String keyboard = System.getProperty("keyboard", "1");
        if (!"none".equals(keyboard)) {
            KeyboardApp.install(app, Integer.parseInt(keyboard));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();

        TextView button = activity.findViewById(ViewIds.theme_controll);
        ImageView pic = activity.findViewById(ViewIds.pic);
        BitmapDrawable background = (BitmapDrawable) ((View) pic.getParent()).getBackground();
        System.out.println("keyboard:   " + keyboard);
        System.out.println("theme:      " + AbstractThemeActivity.getThemeName());
        System.out.println("button:     " + button.getText());
        System.out.println("preview:    " + (pic.getDrawable() != null ? "set" : "missing"));
        System.out.println("background: " + (background.getBitmap() != null ? "set" : "missing"));
    }

}
