/*
 * A Runnable that hands one account-deletion outcome, the ticket and the error as given, to each
 * callback in a list. Each element is cast to a BiConsumer of ticket and error when run, so any
 * other element type fails with ClassCastException.
 */
package games.my.mrgs.support.internal;

import games.my.mrgs.MRGSError;
import games.my.mrgs.support.MRGSMyGamesSupportTicket;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.List;

/**
 * Gives the answer to an account deletion request to every callback that waited for it.
 */
public final class AccountDeletionNotifier implements Runnable {
    public final List<?> callbacks;
    public final SupportTicket ticket;
    public final MRGSError error;

    public AccountDeletionNotifier(List<?> callbacks, SupportTicket ticket, MRGSError error) {
        this.callbacks = callbacks;
        this.ticket = ticket;
        this.error = error;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Callbacks are called in list order, and the list is read without locking, so it must not
        // change while run is going.
        for (Object callback : callbacks) {
            ((BiConsumer<MRGSMyGamesSupportTicket, MRGSError>) callback).accept(ticket, error);
        }
    }
}
