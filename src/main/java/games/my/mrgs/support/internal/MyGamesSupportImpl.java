/*
 * Real support implementation, installed by the module at initialization. show starts
 * MyGamesSupportActivity in a new task and passes the widget config and a result proxy as
 * Parcelables in a bundle. Cancel requests are grouped per ticket id in ticketCallbacks, so only
 * the first caller sends a request. notifyTicketCallbacks later drains that list onto the UI
 * thread, and notifyPendingCallbacks drains pendingDeletionCallbacks the same way. checkTickets
 * posts its work to the background, and requestAccountDeletion continues through the device's
 * OpenUDID lookup.
 */
package games.my.mrgs.support.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import games.my.mrgs.utils.MRGSUtils;

import com.my.tracker.obfuscated.c2_2;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.internal.MRGSContext;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportTicket;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.SupportNotificationListener;
import games.my.mrgs.support.internal.ui.support.MyGamesSupportActivity;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import supportapi.SupportApiListener;
import supportapi.TicketsApi;
import tasks.DispatchTask;
import common.Dispatcher;

public final class MyGamesSupportImpl extends MRGSMyGamesSupport implements SupportApiListener {

    public static final int defaultCode = 0;

    public final String userId;
    public final TicketsApi ticketsApi;

    /**
     * These fields are volatile so that writes made from other threads, by the result proxy and by
     * UnreadCountDelivery, are visible to readers. ready starts as true.
     */
    public volatile boolean ready = true;
    public volatile String pendingMessage = null;
    public String customUserId;

    /**
     * Each collection is guarded by synchronizing on itself. ticketCallbacks maps a boxed Long
     * ticket id to the list of consumers waiting on it.
     */
    public final ArrayList pendingDeletionCallbacks = new ArrayList();
    public final HashMap ticketCallbacks = new HashMap();
    /**
     * Set by the module when a support notification is clicked, and consumed by
     * setSupportNotificationListener.
     */
    public MRGSMap notificationParams = null;

    public MyGamesSupportImpl(String userId, MRGSContext context) {
        this.userId = userId;
        this.ticketsApi = new TicketsApi(userId, context);
    }

    public void notifyTicketCallbacks(long ticketId, MRGSError error) {
        synchronized (ticketCallbacks) {
            // ticketId is boxed to Long here, which matches the keys put by
            // cancelAccountDeletionRequest.
            List list = (List)ticketCallbacks.get(ticketId);
            if (list != null && !list.isEmpty()) {
                // The callbacks are copied and the list cleared under the lock, so a cancel for
                // the same ticket that arrives after this point sends a fresh request.
                ArrayList callbacks = new ArrayList(list);
                list.clear();

                // The copied callbacks and the error go into a c2_2 task that is posted to the UI
                // thread.
                c2_2 task = new c2_2(2, callbacks, error);
                Dispatcher.runOnUiThread(task);
            }

        }
    }

    public void notifyPendingCallbacks(SupportTicket ticket, MRGSError error) {
        synchronized (pendingDeletionCallbacks) {
            // Draining under the lock means each pending callback goes to exactly one
            // AccountDeletionNotifier.
            ArrayList callbacks = new ArrayList(pendingDeletionCallbacks);
            pendingDeletionCallbacks.clear();

            AccountDeletionNotifier runnable = new AccountDeletionNotifier(callbacks, ticket, error);
            Dispatcher.runOnUiThread(runnable);
        }
    }

    @Override
    public void show(Activity activity) {
        MRGSLog.function();
        show(activity, null, null);
    }

    @Override
    public void show(Activity activity, MRGSMyGamesSupportWidgetConfig config) {
        MRGSLog.function();
        show(activity, config, null);
    }

    @Override
    public void show(final Activity activity, Consumer<MRGSError> callback) {
        MRGSLog.function();
        show(activity, null, callback);
    }

    @Override
    public void show(Activity activity, MRGSMyGamesSupportWidgetConfig config, final Consumer<MRGSError> callback) {
        MRGSLog.function();
        // A null config becomes a fresh default config before it is parceled.
        if (config == null) {
            config = MRGSMyGamesSupportWidgetConfig.newInstance();
        }

        MRGSLog.function();
        if (activity == null) {
            throw new NullPointerException("Activity cannot be null");
        }

        // The proxy holds this instance, the config, the activity and the callback. putParcelable
        // requires it to be Parcelable so it can ride in the bundle.
        MyGamesSupportImpl$1 callbackProxy = new MyGamesSupportImpl$1(this, config, activity, callback);
        Bundle bundle = new Bundle();
        bundle.putParcelable("support.widget_config", config);
        bundle.putParcelable("support.callback", callbackProxy);
        Intent intent = new Intent(activity, MyGamesSupportActivity.class);
        intent.putExtra("params", bundle);
        // FLAG_ACTIVITY_NEW_TASK starts the support activity in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void setSupportNotificationListener(SupportNotificationListener notificationListener) {
        // The params of a support push click kept by the module go to the listener once.
        MRGSMap params = notificationParams;
        // With a null listener the stored params stay in place for a later call. With a real
        // listener they are cleared before it runs, so a second listener receives nothing until
        // another click is stored.
        if (params != null && notificationListener != null) {
            notificationParams = null;
            notificationListener.onSupportNotification(params);
        }
    }

    @Override
    public void setCustomUserId(final String userId) {
        MRGSLog.function();

        customUserId = userId;
    }

    @Override
    public String getCustomUserId() {
        MRGSLog.function();

        return customUserId;
    }

    @Override
    public void checkTickets(BiConsumer<Integer, MRGSError> callback) {
        MRGSLog.function();

        // A null callback is rejected here, before any background work is posted.
        if (callback == null) {
            throw new NullPointerException("Callback cannot be null.");
        }

        // The task receives this instance and the callback, and this method returns as soon as the
        // task is posted.
        DispatchTask task = new DispatchTask(2, this, callback);
        Dispatcher.postBackground(task);
    }

    @Override
    public void requestAccountDeletion(BiConsumer<MRGSMyGamesSupportTicket, MRGSError> callback) {
        MRGSLog.function();
        // The current user id is read at call time and can differ from the userId field fixed at
        // construction.
        String userId = MRGSUsers.getInstance().getCurrentUserId();
        if (MRGSUtils.isEmpty(userId)) {
            // Without a user, the callback runs synchronously on the calling thread with error
            // 1010 and a null ticket.
            callback.accept(null, new MRGSError(1010, "User wasn't set."));
            return;
        }

        // The flow continues in OpenUdidCallback, which receives this instance, the user id and
        // the callback.
        OpenUdidCallback task = new OpenUdidCallback(this, userId, callback);
        MRGSDevice.getInstance().getOpenUDID(task);
    }

    @Override
    public void cancelAccountDeletionRequest(long ticketId, Consumer<MRGSError> callback) {
        MRGSLog.function();
        String userId = MRGSUsers.getInstance().getCurrentUserId();
        if (MRGSUtils.isEmpty(userId)) {
            callback.accept(new MRGSError(1010, "User wasn't set."));
            return;
        }
        // The checks run in order, so a missing user is reported before a bad ticket id. Both are
        // reported synchronously on the calling thread.
        if (ticketId <= 0) {
            callback.accept(new MRGSError(1021, "ticketId cannot be zero or negative."));
            return;
        }

        synchronized (ticketCallbacks) {
            List list = (List)ticketCallbacks.get(ticketId);
            if (list == null) {
                list = new ArrayList();
                ticketCallbacks.put(ticketId, list);
            }

            // Only the first waiting callback triggers the request
            if (list.isEmpty()) {
                list.add(callback);
                ticketsApi.cancelAccountDeletion(ticketId, userId);
            } else {
                // Later callers for the same ticket wait here until notifyTicketCallbacks drains
                // the list. For example, two cancels for ticket 7 made before a reply add two
                // consumers but send one request.
                list.add(callback);
            }

        }
    }
}
