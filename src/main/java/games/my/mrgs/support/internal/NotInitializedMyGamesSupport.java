/*
 * Fallback MRGSMyGamesSupport whose every method logs that support wasn't initialized. Only show
 * and checkTickets report back, each by posting a task that wraps the callback to the UI thread.
 * The other methods, including both account-deletion calls, do nothing beyond logging. Every show
 * overload funnels into the three-argument version.
 */
package games.my.mrgs.support.internal;

import android.app.Activity;


import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.RestoreCallbackTask;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportTicket;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.SupportNotificationListener;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

import androidx.activity.l_2;
import common.Dispatcher;

public final class NotInitializedMyGamesSupport extends MRGSMyGamesSupport {

    public static void logNotInitialized() {
        MRGSLog.d("MRGSMyGamesSupport wasn't initialized.");
    }

    @Override
    public void show(Activity activity) {
        show(activity, null, null);
    }

    @Override
    public void show(Activity activity, MRGSMyGamesSupportWidgetConfig config) {
        // The config is dropped, because the three-argument show here does not use it.
        show(activity, null, null);
    }

    @Override
    public void show(final Activity activity, Consumer<MRGSError> callback) {
        show(activity, null, callback);
    }

    @Override
    public void show(Activity activity, MRGSMyGamesSupportWidgetConfig config, Consumer<MRGSError> callback) {
        MRGSLog.function();
        logNotInitialized();

        // When no callback is given, nothing is posted and the call ends after logging.
        if (callback == null) {
            return;
        }

        // Posts a RestoreCallbackTask holding the callback and the value 1 to the UI thread, so
        // the callback is never invoked synchronously.
        RestoreCallbackTask task = new RestoreCallbackTask(callback, 1);
        Dispatcher.runOnUiThread(task);
    }

    @Override
    public void setSupportNotificationListener(SupportNotificationListener notificationListener) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public void setCustomUserId(String userId) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public String getCustomUserId() {
        MRGSLog.function();
        logNotInitialized();
        // Always returns null, since setCustomUserId stores nothing here.
        return null;
    }

    @Override
    public void checkTickets(BiConsumer<Integer, MRGSError> callback) {
        MRGSLog.function();
        logNotInitialized();

        // The callback is wrapped with the value 4 in an l_2 task and posted to the UI thread.
        l_2 task = new l_2(callback, 4);
        Dispatcher.runOnUiThread(task);
    }

    @Override
    public void requestAccountDeletion(BiConsumer<MRGSMyGamesSupportTicket, MRGSError> callback) {
        MRGSLog.function();
        // Only logs; the callback is not invoked.
        logNotInitialized();
    }

    @Override
    public void cancelAccountDeletionRequest(long ticketId, Consumer<MRGSError> callback) {
        MRGSLog.function();
        // Only logs; neither the ticket id nor the callback is used.
        logNotInitialized();
    }

}
