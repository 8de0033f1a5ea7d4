/*
 * Routes the outcomes of an account-deletion transfer to the listener's pending callbacks. A
 * numeric response.ticketId in the answer JSON yields a ticket. Anything else yields a null ticket
 * with an MRGSError in the "games.my.mrgs.support" domain with code -1.
 */
package supportapi;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.support.internal.SupportTicket;
import games.my.mrgs.utils.MRGSJson;

/**
 * Takes the support server's answer to an account deletion request: the ticket made for it, or
 * the error.
 */
public final class DeleteProfileHandler implements MRGSTransferManager.TransferManagerListener {
    public final SupportApiListener listener;

    public DeleteProfileHandler(SupportApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void uploadFinished(MRGSMap request, String response) {
        MRGSMap answer = MRGSJson.mapWithString(response);
        Object ticketId = answer != null ? answer.getFromPath("response", "ticketId") : null;
        if (ticketId instanceof Number) {
            listener.notifyPendingCallbacks(new SupportTicket(((Number) ticketId).longValue()), null);
        } else {
            // Without a ticket, the server's errorText is the message, else a fixed one; a null
            // answer map also lands here.
            Object errorText = answer != null ? answer.get("errorText") : null;
            listener.notifyPendingCallbacks(null, new MRGSError("games.my.mrgs.support", -1,
                    errorText != null ? errorText.toString() : "No ticket in the answer"));
        }
    }

    @Override
    public void uploadFailed(MRGSMap request, String error, MRGSMap response) {
        // Transfer failures and cancellations carry no ticket, only the transfer's error text or
        // "Request canceled".
        listener.notifyPendingCallbacks(null, new MRGSError("games.my.mrgs.support", -1, error));
    }

    @Override
    public void requestCanceled(MRGSMap request) {
        listener.notifyPendingCallbacks(null, new MRGSError("games.my.mrgs.support", -1, "Request canceled"));
    }
}
