/*
 * Routes the three outcomes of a cancel-deletion transfer to the listener's ticket callbacks,
 * keyed by the ticket id read back from the request's POST map. A finished upload counts as a
 * failure only when the answer JSON carries an errorText. Failed or cancelled uploads report an
 * error in the "games.my.mrgs.support" domain with code -1.
 */
package supportapi;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.MRGSJson;

/**
 * Takes the support server's answer to cancelling an account deletion, for the ticket named in
 * the request.
 */
public final class CancelProfileDeletionHandler implements MRGSTransferManager.TransferManagerListener {
    public final SupportApiListener listener;

    public CancelProfileDeletionHandler(SupportApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void uploadFinished(MRGSMap request, String response) {
        MRGSMap answer = MRGSJson.mapWithString(response);
        Object errorText = answer != null ? answer.get("errorText") : null;
        listener.notifyTicketCallbacks(ticketId(request),
                errorText != null ? new MRGSError("games.my.mrgs.support", -1, errorText.toString()) : null);
    }

    @Override
    public void uploadFailed(MRGSMap request, String error, MRGSMap response) {
        // Here the POST map is looked up under the request's "params" entry rather than at its
        // top.
        listener.notifyTicketCallbacks(ticketId((MRGSMap) request.get("params")), new MRGSError("games.my.mrgs.support", -1, error));
    }

    @Override
    public void requestCanceled(MRGSMap request) {
        listener.notifyTicketCallbacks(ticketId(request), new MRGSError("games.my.mrgs.support", -1, "Request canceled"));
    }

    private static long ticketId(MRGSMap request) {
        Object ticketId = request.getFromPath("POST", "ticketId");
        // A missing or non-number id gives 0.
        return ticketId instanceof Number ? ((Number) ticketId).longValue() : 0L;
    }
}
