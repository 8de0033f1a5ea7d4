/*
 * Receives the unread-messages API result for one user and moves delivery to the UI thread. A
 * failure becomes an MRGSError in domain games.my.mrgs.support with code -1, passed with a null
 * count. A response is handed to UnreadCountDelivery.
 */
package games.my.mrgs.support.internal;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.optional.BiConsumer;

import responses.UnreadMessages;
import supportapi.ApiCallback;
import supportapi.ApiResponse;
import common.Dispatcher;

public final class UnreadMessagesCallback implements ApiCallback<UnreadMessages> {

    public final MyGamesSupportImpl owner;
    public final String userId;
    public final BiConsumer callback;

    public UnreadMessagesCallback(MyGamesSupportImpl owner, String userId, BiConsumer callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable error) {
        // getMessage may return null, in which case the message text ends with the word null.
        String message = "Fail to check user tickets in MyGamesSupport: " + error.getMessage();
        MRGSLog.error(message);

        MRGSError mrgsError = new MRGSError("games.my.mrgs.support", -1, message);
        // Both the error and the message are built before posting, so the lambda only captures
        // final values.
        Runnable errorTask = () -> callback.accept(null, mrgsError);
        Dispatcher.runOnUiThread(errorTask);
    }

    @Override
    public void onResponse(ApiResponse<UnreadMessages> response) {
        MRGSLog.d("g unread messages response: " + response);
        // data may be null, and UnreadCountDelivery then reports 0 without touching the
        // implementation's state.
        UnreadMessages result = response.data;

        UnreadCountDelivery delivery = new UnreadCountDelivery(this, result, userId, callback);
        Dispatcher.runOnUiThread(delivery);
    }
}
