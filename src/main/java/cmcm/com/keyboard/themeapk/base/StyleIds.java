/*
 * Fixed style resource ids kept as int constants.
 */
package cmcm.com.keyboard.themeapk.base;

public final class StyleIds {

    public static final int SmartDialogStyle = 2131558418;

    public static final int dialogWindowAnim = 2131558423;

}
