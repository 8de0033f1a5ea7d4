package games.my.mrgs.support.internal;

import games.my.mrgs.support.MRGSMyGamesSupportTicket;

/**
 * A ticket as the support server answers it.
 */
public final class SupportTicket implements MRGSMyGamesSupportTicket {
    public final long ticketId;

    public SupportTicket(long ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public long getTicketId() {
        return ticketId;
    }
}
