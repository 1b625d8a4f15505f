package cmcm.com.keyboard.themeapk.base.stats;

import android.util.Log;

public final class StatsLogger {

    private static final String TAG = "StatsLogger";

    private StatsLogger() {
    }

    /**
     * Writes an event to the log.
     *
     * @param realtime kept for the callers: the log writes every event at once
     * @param event    the event name
     * @param pairs    keys and values, one after the other
     */
    public static void logEvent(boolean realtime, String event, String... pairs) {
        StringBuilder builder = new StringBuilder(event);
        // An odd count drops the last key: ("a", "1", "b") logs "event a=1".
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            builder.append(' ').append(pairs[i]).append('=').append(pairs[i + 1]);
        }
        Log.i(TAG, builder.toString());
    }

}
