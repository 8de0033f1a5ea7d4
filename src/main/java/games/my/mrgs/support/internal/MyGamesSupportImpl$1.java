/*
 * Result proxy handed to the support activity. On success it marks the owning implementation
 * ready. On an error, if the config asks for it and the activity is still alive, it shows an alert
 * whose title, message and button use the config's localization when non-empty and built-in
 * strings otherwise. The caller's consumer, if any, then receives the error, or null on success.
 */
package games.my.mrgs.support.internal;

import android.app.Activity;
import android.app.AlertDialog;

import games.my.mrgs.utils.MRGSUtils;

import games.my.cloud.R;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.support.MRGSMyGamesSupportLocalization;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.internal.ui.support.UiCallbackProxy;
import games.my.mrgs.utils.optional.Consumer;

class MyGamesSupportImpl$1 extends UiCallbackProxy {
    public final MyGamesSupportImpl owner;
    public final MRGSMyGamesSupportWidgetConfig widgetConfig;
    public final Activity activity;
    public final Consumer consumer;

    public MyGamesSupportImpl$1(MyGamesSupportImpl owner, MRGSMyGamesSupportWidgetConfig widgetConfig, Activity activity, Consumer consumer) {
        this.owner = owner;
        this.widgetConfig = widgetConfig;
        this.activity = activity;
        this.consumer = consumer;
    }

    @Override
    public void onResult(MRGSError error) {
        // A failed result leaves ready unchanged rather than setting it to false.
        if (error == null) {
            owner.ready = true;
        }

        if (error != null && widgetConfig.isShowErrorDialog()) {
            MRGSLog.error("g#showErrorDialog with error: " + error);
            // A dialog cannot be shown on a finishing or destroyed activity, so the error is only
            // logged in that case. The consumer below still runs.
            if (activity.isFinishing() || activity.isDestroyed()) {
                MRGSLog.error("g#showErrorDialog couldn't show dialog because activity is null or destroyed");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Localized texts win over the built-in defaults when set
                MRGSMyGamesSupportLocalization titleLocalization = widgetConfig.getLocalization();
                // For example, a localization whose title is an empty string falls through to
                // R.string.mrgs_support_error_dialog_title, and so does a config with no
                // localization at all.
                builder.setTitle(titleLocalization != null && MRGSUtils.isNotEmpty(titleLocalization.getErrorDialogTitle())
                        ? titleLocalization.getErrorDialogTitle() : activity.getString(R.string.mrgs_support_error_dialog_title));
                MRGSMyGamesSupportLocalization messageLocalization = widgetConfig.getLocalization();
                builder.setMessage(messageLocalization != null && MRGSUtils.isNotEmpty(messageLocalization.getErrorDialogMessage())
                        ? messageLocalization.getErrorDialogMessage() : activity.getString(R.string.mrgs_support_error_dialog_message));
                MRGSMyGamesSupportLocalization buttonLocalization = widgetConfig.getLocalization();
                // The button falls back to the platform OK label, and its click goes to an
                // ErrorDialogClickListener.
                builder.setPositiveButton(buttonLocalization != null && MRGSUtils.isNotEmpty(buttonLocalization.getErrorDialogButton())
                        ? buttonLocalization.getErrorDialogButton() : activity.getString(android.R.string.ok),
                        new ErrorDialogClickListener());
                builder.create().show();
            }
        }

        // This runs right after the dialog is shown, not after it is dismissed.
        if (consumer != null) {
            consumer.accept(error);
        }

    }
}
