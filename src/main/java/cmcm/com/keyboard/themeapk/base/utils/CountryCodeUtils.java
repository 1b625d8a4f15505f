/*
 * Picks a country code for the device: the SIM's ISO country when the telephony service gives a
 * non-empty one, otherwise the default locale's country.
 */
package cmcm.com.keyboard.themeapk.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class CountryCodeUtils {

    private CountryCodeUtils() {
    }

    /**
     * @return the SIM's country code, else the default locale's country
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = manager == null ? null : manager.getSimCountryIso();
        // isEmpty covers both the null from a missing manager and an empty SIM code.
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code;
    }

}
