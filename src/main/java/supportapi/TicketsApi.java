/*
 * Builds support requests as an MRGSMap pairing a GET map that names the action with a POST map of
 * fields, each carrying the authId given at construction. The two deletion calls hand the request
 * to MRGSTransferManager.send and return no result. getUnreadMessages waits for the server's
 * answer itself and reports it through an ApiCallback.
 */
package supportapi;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSContext;
import games.my.mrgs.internal.MRGSRestClient;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.MRGSJson;

import java.io.IOException;

import responses.UnreadMessages;

/**
 * The support server's ticket calls, sent to the games SDK server. The answers to deletion
 * requests come back as "support_deleteProfile" and "support_cancelProfileDeletion", which the
 * support module's handlers take.
 */
public final class TicketsApi {
    public final String authId;
    public final MRGSContext context;

    public TicketsApi(String authId, MRGSContext context) {
        this.authId = authId;
        this.context = context;
    }

    public void requestAccountDeletion(String userId, String openUDID) {
        MRGSTransferManager.send(new MRGSMap("GET", new MRGSMap("action", "support_deleteProfile"))
                .addObject("POST", new MRGSMap("userId", userId).addObject("openUDID", openUDID).addObject("authId", authId)));
    }

    public void cancelAccountDeletion(long ticketId, String userId) {
        MRGSTransferManager.send(new MRGSMap("GET", new MRGSMap("action", "support_cancelProfileDeletion"))
                .addObject("POST", new MRGSMap("ticketId", ticketId).addObject("userId", userId).addObject("authId", authId)));
    }

    /**
     * Asks for the count of unread answers on the calling thread; callback gets it or the error.
     */
    public void getUnreadMessages(String userId, ApiCallback<UnreadMessages> callback) {
        MRGSMap request = new MRGSMap("GET", new MRGSMap("action", "support_unreadMessages"))
                .addObject("POST", new MRGSMap("userId", userId).addObject("authId", authId));
        // With no server address, the callback fails at once and no request goes out.
        if (MRGService.getInstance().host.getUrl() == null) {
            callback.onFailure(new IOException("The games SDK server address is not set"));
            return;
        }
        MRGSRestClient client = MRGSTransferManager.call(MRGService.getInstance(), request);
        MRGSMap answer = MRGSJson.mapWithString(client.responseBody);
        Object response = answer != null ? answer.get("response") : null;
        // Success needs both HTTP 200 and a "response" object in the JSON; a 200 whose body lacks
        // it still fails.
        if (client.responseCode != 200 || !(response instanceof MRGSMap)) {
            // The failure reason is the server's errorText first, then the client's error message,
            // then a status text such as "HTTP 500".
            String reason = answer != null && answer.get("errorText") != null ? answer.get("errorText").toString()
                    : client.errorMessage != null ? client.errorMessage : "HTTP " + client.responseCode;
            callback.onFailure(new IOException(reason));
            return;
        }
        MRGSMap data = (MRGSMap) response;
        MRGSLog.d("TicketsApi unread messages: " + data);
        // A missing count reads as 0, and ready is true only for a Boolean true, so a missing or
        // string value gives false.
        callback.onResponse(new ApiResponse<>(new UnreadMessages(
                ((Number) data.get("count", 0)).intValue(), Boolean.TRUE.equals(data.get("ready")))));
    }
}
