package games.my.mrgs.support;

/**
 * A support ticket, e.g. the request to delete the user's account.
 */
public interface MRGSMyGamesSupportTicket {
    long getTicketId();
}
