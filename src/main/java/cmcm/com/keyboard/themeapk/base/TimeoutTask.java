/*
 * Timer task that posts failure code 1 to the activity's handler when a theme apply gets no result
 * within the timeout.
 */
package cmcm.com.keyboard.themeapk.base;

import java.util.TimerTask;

/**
 * Timeout timer task
 */
class TimeoutTask extends TimerTask {

    final AbstractThemeActivity activity;

    TimeoutTask(AbstractThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultHandler.sendEmptyMessage(1);
    }

}
