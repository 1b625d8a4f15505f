package cmcm.com.keyboard.themeapk.base;

public enum ThemeStatus {

    /**
     * No theme manager service was found, or its package cannot be read.
     */
    UnInstall,

    //The theme service is installed, but its versionCode is too low.
    NeedUpdate,

    /**
     * The service's package has versionCode 1 or above.
     */
    CanApply,

}
