/*
 * Binder callback from the theme service that stops the timeout and hands the result code to the
 * activity's handler.
 */
package cmcm.com.keyboard.themeapk.base;

import com.cmcm.keyboard.service.IThemeApplyCallback;

class ThemeApplyCallback extends IThemeApplyCallback.Stub {

    final AbstractThemeActivity activity;

    ThemeApplyCallback(AbstractThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApplyResult(int result) {
        // Runs on a binder thread, so the code is posted to resultHandler instead of touching
        // views; cancelling first keeps TimeoutTask from also posting a failure.
        if (activity.timeoutTimer != null) {
            activity.timeoutTimer.cancel();
        }
        activity.resultHandler.sendEmptyMessage(result);
    }

}
