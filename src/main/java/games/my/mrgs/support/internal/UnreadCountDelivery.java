/*
 * Runnable that UnreadMessagesCallback posts to the UI thread. It hands the unread count to the
 * caller and records the response's ready flag and the user id on the support implementation.
 */
package games.my.mrgs.support.internal;

import games.my.mrgs.utils.optional.BiConsumer;

import responses.UnreadMessages;

public final class UnreadCountDelivery implements Runnable {

    public final UnreadMessagesCallback owner;
    public final UnreadMessages response;
    public final String userId;
    public final BiConsumer callback;

    public UnreadCountDelivery(UnreadMessagesCallback owner, UnreadMessages response, String userId, BiConsumer callback) {
        this.owner = owner;
        this.response = response;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null response yields a count of 0 and leaves the implementation's state untouched. The
        // error argument passed on is always null here.
        int count = 0;
        if (response != null) {
            count = response.count;

            owner.owner.ready = response.ready;
            owner.owner.pendingMessage = userId;
        }
        callback.accept(count, null);
    }
}
