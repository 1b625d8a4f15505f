package cmcm.com.keyboard.themeapk;

import cmcm.com.keyboard.themeapk.base.AbstractThemeActivity;

/**
 * The theme app's page: this package is the theme, named by string theme_name.
 */
public class ThemeActivity extends AbstractThemeActivity {

    @Override
    protected String provideThemeTag() {
        return getPackageName();
    }

    @Override
    protected String provideThemeName() {
        // getIdentifier gives 0 for a missing theme_name, and getString then throws instead of
        // returning text.
        return getString(getResources().getIdentifier("theme_name", "string", getPackageName()));
    }

}
