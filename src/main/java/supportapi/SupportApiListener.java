package supportapi;

import games.my.mrgs.MRGSError;
import games.my.mrgs.support.internal.SupportTicket;

/**
 * Gets the support server's answers to account deletion requests and their cancellations.
 */
public interface SupportApiListener {
    void notifyTicketCallbacks(long ticketId, MRGSError error);

    void notifyPendingCallbacks(SupportTicket ticket, MRGSError error);
}
