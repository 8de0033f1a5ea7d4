/*
 * Stands in as the single MRGSMyGamesSupport instance and forwards each of its methods, unchanged,
 * to whatever object delegate holds at the moment of the call. Until delegate is replaced, calls
 * reach a NotInitializedMyGamesSupport. Swapping delegate changes the behavior of every later call
 * without the app needing a new reference.
 */
package games.my.mrgs.support.internal;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportTicket;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.SupportNotificationListener;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

/**
 * The support widget the app holds: every call goes to delegate, which the support module sets
 * to the live implementation when it starts.
 */
public final class MyGamesSupportProxy extends MRGSMyGamesSupport {
    /**
     * Volatile so a replacement written on one thread is seen by calls on any other. Each method
     * reads it once, so a call made during a swap goes entirely to either the old object or the
     * new one.
     */
    public volatile MRGSMyGamesSupport delegate = new NotInitializedMyGamesSupport();

    @Override
    public void show(Activity activity) {
        delegate.show(activity);
    }

    @Override
    public void show(Activity activity, MRGSMyGamesSupportWidgetConfig config) {
        delegate.show(activity, config);
    }

    @Override
    public void show(Activity activity, Consumer<MRGSError> callback) {
        delegate.show(activity, callback);
    }

    @Override
    public void show(Activity activity, MRGSMyGamesSupportWidgetConfig config, Consumer<MRGSError> callback) {
        delegate.show(activity, config, callback);
    }

    @Override
    public void setSupportNotificationListener(SupportNotificationListener notificationListener) {
        delegate.setSupportNotificationListener(notificationListener);
    }

    @Override
    public void setCustomUserId(String userId) {
        delegate.setCustomUserId(userId);
    }

    @Override
    public String getCustomUserId() {
        // Returns whatever the current delegate returns, so before replacement this is the
        // not-initialized object's answer.
        return delegate.getCustomUserId();
    }

    @Override
    public void checkTickets(BiConsumer<Integer, MRGSError> callback) {
        delegate.checkTickets(callback);
    }

    @Override
    public void requestAccountDeletion(BiConsumer<MRGSMyGamesSupportTicket, MRGSError> callback) {
        delegate.requestAccountDeletion(callback);
    }

    @Override
    public void cancelAccountDeletionRequest(long ticketId, Consumer<MRGSError> callback) {
        delegate.cancelAccountDeletionRequest(ticketId, callback);
    }
}
