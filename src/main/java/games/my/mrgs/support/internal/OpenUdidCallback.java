package games.my.mrgs.support.internal;

import games.my.mrgs.MRGSDevice;

/**
 * Asks the support server to delete the user's account once the device id is known. Requests
 * made while one is on its way wait for its answer instead of sending again.
 */
public final class OpenUdidCallback implements MRGSDevice.CallbackOpenUDID {
    public final MyGamesSupportImpl support;
    public final String userId;
    public final Object callback;

    public OpenUdidCallback(MyGamesSupportImpl support, String userId, Object callback) {
        this.support = support;
        this.userId = userId;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void result(String openUDID) {
        synchronized (support.pendingDeletionCallbacks) {
            support.pendingDeletionCallbacks.add(callback);
            if (support.pendingDeletionCallbacks.size() == 1) {
                support.ticketsApi.requestAccountDeletion(userId, openUDID);
            }
        }
    }
}
